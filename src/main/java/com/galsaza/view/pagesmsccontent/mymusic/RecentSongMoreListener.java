/*
 * Points the page's song menu at the tapped song and shows it over the page's list.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import com.galsaza.adapter.OnHistoryItemListener;
import com.galsaza.model.SongItem;

import java.util.List;

/**
 * A recently played song's more button opens the song menu.
 */
final class RecentSongMoreListener implements OnHistoryItemListener {
	final RecentPlayFragment fragment;

	RecentSongMoreListener(RecentPlayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(int position, List<SongItem> songs) {
		fragment.setOptionItems(songs, position);
		// Keeps BaseFragment's order: close any open menu, build the menu once, set which entries
		// show, then show it, since showOptionMenu applies the flags. A blank album or artist,
		// such as "  ", hides that entry; album and artist must not be null.
		fragment.setOptionMode(false);
		fragment.prepareOptionMenu();
		fragment.setAlbumOptionVisible(songs.get(position).album.trim().length() != 0);
		fragment.setArtistOptionVisible(songs.get(position).artist.trim().length() != 0);
		fragment.showOptionMenu((android.widget.ListView) fragment.rootView.findViewById(com.galsaza.KaYo.R.id.vlist));
	}
}
