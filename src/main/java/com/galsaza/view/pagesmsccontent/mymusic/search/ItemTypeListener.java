/*
 * Routes a tapped result in the first search fragment by the type passed in, not by a tab. Type 0
 * plays the list from the position through playList, type 1 opens the artist detail and type 2 the
 * album detail. Other types are ignored.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.galsaza.KaYo.R;
import com.galsaza.localmusic.ItemTypeCallback;
import com.galsaza.model.SongItem;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

import java.util.List;

final class ItemTypeListener implements ItemTypeCallback {
	final MusicSearchFragment fragment;
	
	ItemTypeListener(MusicSearchFragment paramMusicSearchFragment) {
		this.fragment = paramMusicSearchFragment;
	}
	
	@Override
	public final void onItemClick(int position, int type, final List<SongItem> items) {
		if (type == 0) {
			fragment.playList(position, items);
		} else if (type == 1) {
			ArtistDetailFragment artistDetail = new ArtistDetailFragment();
			// Only the tapped item's artist name goes to the detail page, so that page works from
			// the name alone.
			artistDetail.setArtist(items.get(position).artist);
			FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, artistDetail, true);
			fragment.getActivity();
		} else if (type == 2) {
			AlbumDetailFragment albumDetail = new AlbumDetailFragment();
			albumDetail.setAlbum(items.get(position).album);
			FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, albumDetail, true);
			fragment.getActivity();
		}
	}
}
