/*
 * More-button callback that loads the option menu with the tapped song and shows it anchored to
 * the fragment's list view.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.galsaza.localmusic.LocalMusicItemListener;
import com.galsaza.model.SongItem;

import java.util.List;

/**
 * A song's more button in a list page opens the song menu.
 */
final class SongListMoreListener implements LocalMusicItemListener {
	final SongListFragment fragment;

	SongListMoreListener(SongListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(int position, List<SongItem> items) {
		// The items and position are set first, then the mode, then prepareOptionMenu, and only
		// then are the album and artist entries adjusted.
		fragment.setOptionItems(items, position);
		fragment.setOptionMode(false);
		fragment.prepareOptionMenu();
		// The album and artist entries show only when the row's album or artist is not blank after
		// trimming.
		fragment.setAlbumOptionVisible(items.get(position).album.trim().length() != 0);
		fragment.setArtistOptionVisible(items.get(position).artist.trim().length() != 0);
		fragment.showOptionMenu(fragment.listView);
	}
}
