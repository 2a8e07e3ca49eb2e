/*
 * Runnable that loads a song list into the owning SearchResultFragment's adapter, redraws it,
 * refreshes the fragment's views and then calls onResultsUpdated.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.adapter.SearchResultAdapter2;
import com.galsaza.model.SongItem;

import java.util.List;

final class ListUpdateTask implements Runnable {

	@Override
	public final void run() {
		SearchResultAdapter2 adapter = owner.getAdapter();
		// Without an adapter the whole update is skipped and the list is dropped.
		if(adapter != null) {
			adapter.setItems(list);
			adapter.notifyDataSetChanged();
			owner.refreshViews();
			SearchResultFragment.onResultsUpdated(owner);
         }
	}
	
	
	ListUpdateTask(SearchResultFragment paramFragment, List<SongItem> paramList) {
		owner = paramFragment;
		list = paramList;
	}
	
	

	final List list;
	final SearchResultFragment owner;
}
