/*
 * Handles taps in the second search fragment's result list according to the selected tab. Tab 0
 * starts playback of the tapped song within the given list. Tab 1 opens the artist detail page and
 * tab 2 the album detail page, replacing the content of R.id.vfrag. Any other tab value does
 * nothing.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.galsaza.KaYo.R;
import com.galsaza.localmusic.ItemClickCallback;
import com.galsaza.model.SongItem;
import com.galsaza.service.PlayQueueService;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.NavigationHelper;

import java.util.List;

final class ItemClickListener implements ItemClickCallback {
	final MusicSearchFragment2 fragment;
	
	@Override
	public final void onItemClick(int position, final List<SongItem> items) {
		if (fragment.selectedTab == 0) {
			// An a_2 object is filled with the values shown. It is passed to PlayQueueService.play
			// together with the whole list and the tapped position. The play view is then made
			// visible, which needs the activity to be a MusicContentPagersActivity, otherwise the
			// cast fails.
			org.teleal.cling.support.c.a.b.e.a_2 item = new org.teleal.cling.support.c.a.b.e.a_2();
			item.b = org.teleal.cling.support.c.a.f.a_2.b;
			item.c = org.teleal.cling.support.c.a.f.a_2.b;
			item.d = "";
			item.j = false;
			PlayQueueService.play(item, items, position, new Object[0]);
			NavigationHelper.setPlayViewVisible((MusicContentPagersActivity) fragment.getActivity(), true);
		} else if (fragment.selectedTab == 1) {
			ArtistDetailFragment artistDetail = new ArtistDetailFragment();
			// items.get(position) throws IndexOutOfBoundsException when position is outside the
			// list.
			artistDetail.setArtist(items.get(position).artist);
			FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, artistDetail, true);
			fragment.getActivity();
		} else if (fragment.selectedTab == 2) {
			AlbumDetailFragment albumDetail = new AlbumDetailFragment();
			albumDetail.setAlbum(items.get(position).album);
			FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, albumDetail, true);
			fragment.getActivity();
		}
	}
	
	ItemClickListener(MusicSearchFragment2 paramMusicSearchFragment2) {
		this.fragment = paramMusicSearchFragment2;
	}
}
