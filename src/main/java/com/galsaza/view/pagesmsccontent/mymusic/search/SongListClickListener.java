/*
 * Row-tap callback for SongListFragment that branches on the page's type. Type 0 fills a source
 * description, plays the tapped list and shows the play view. Type 1 opens an ArtistDetailFragment
 * for the tapped row, and any other type opens an AlbumDetailFragment, both in vfrag.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.galsaza.KaYo.R;
import com.galsaza.localmusic.ItemClickCallback;
import com.galsaza.model.SongItem;
import com.galsaza.service.PlayQueueService;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.NavigationHelper;

import java.util.List;

/**
 * A tapped row of a list page: a song plays with the list from it on; an artist or album opens
 * its songs.
 */
final class SongListClickListener implements ItemClickCallback {
	final SongListFragment fragment;

	SongListClickListener(SongListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(int position, List<SongItem> items) {
		if (fragment.type == 0) {
			org.teleal.cling.support.c.a.b.e.a_2 sourceInfo = new org.teleal.cling.support.c.a.b.e.a_2();
			sourceInfo.b = org.teleal.cling.support.c.a.f.a_2.b;
			sourceInfo.c = org.teleal.cling.support.c.a.f.a_2.b;
			sourceInfo.d = "";
			sourceInfo.j = false;
			// The whole list goes to the queue, with the position as the start: a tap on the third
			// row starts at index 2.
			PlayQueueService.play(sourceInfo, items, position, new Object[0]);
			// The play view is shown after the play call is made.
			NavigationHelper.setPlayViewVisible(fragment.getActivity(), true);
		} else if (fragment.type == 1) {
			ArtistDetailFragment artist = new ArtistDetailFragment();
			// Only the tapped row's artist name is passed on; the new page reads that artist's
			// songs itself when its views are built.
			artist.setArtist(items.get(position).artist);
			FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, artist, true);
		} else {
			AlbumDetailFragment album = new AlbumDetailFragment();
			// Only the tapped row's album name is passed on, and the album page reads its own
			// songs.
			album.setAlbum(items.get(position).album);
			FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, album, true);
		}
	}
}
