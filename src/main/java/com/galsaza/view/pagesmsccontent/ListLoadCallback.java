/*
 * Adapter callback that hands each more-click, with its starting index and song list, to
 * handleMoreClick on the owning SearchResultFragment.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.model.SongItem;

import java.util.List;

final class ListLoadCallback
		implements
			com.galsaza.adapter.OnMoreClickListener2 {

	@Override
	public final void onMoreClick(int from, List<SongItem> list) {
		owner.handleMoreClick(from, list);
	}


	ListLoadCallback(SearchResultFragment paramFragment) {
		owner = paramFragment;
	}

	final SearchResultFragment owner;
}
