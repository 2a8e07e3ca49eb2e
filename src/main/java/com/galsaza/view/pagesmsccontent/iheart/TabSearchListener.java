/*
 * Compares the tab this listener was made for with the page's mode at the moment the answer
 * arrives. For example, a search started on tab 1 whose answer lands after the user moved to tab 2
 * (owner.mode is 2) is dropped, whether the answer is empty or filled.
 */
package com.galsaza.view.pagesmsccontent.iheart;

import com.galsaza.action.iheart2.PagedListListener;

import java.util.List;

/**
 * The answer of one tab's search: handed to the search page only while that tab is still shown,
 * so a late answer of a tab the user has left cannot fill the current one.
 */
final class TabSearchListener implements PagedListListener {
	final IHeartSearchFragment owner;
	final int mode;

	TabSearchListener(IHeartSearchFragment owner, int mode) {
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public final void onEmpty(Object key) {
		if (owner.mode == mode) {
			owner.onEmpty(key);
		}
	}

	@Override
	public final void onResult(Object key, List items, boolean loadMore) {
		if (owner.mode == mode) {
			owner.onResult(key, items, loadMore);
		}
	}
}
