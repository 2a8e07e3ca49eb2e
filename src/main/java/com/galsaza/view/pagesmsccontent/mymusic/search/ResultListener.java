/*
 * Passes a result callback, with the position and its list, unchanged to the first search
 * fragment's showItemDetail.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.galsaza.localmusic.ResultCallback;
import com.galsaza.model.SongItem;

import java.util.List;

final class ResultListener implements ResultCallback {
	final MusicSearchFragment fragment;
	
	ResultListener(MusicSearchFragment paramMusicSearchFragment) {
		this.fragment = paramMusicSearchFragment;
	}
	
	@Override
	public final void onResult(int position, final List<SongItem> items) {
		fragment.showItemDetail(position, items);
	}
}
