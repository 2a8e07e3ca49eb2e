/*
 * Each tab gets its own listener with a fixed mode. A click asks the search page to run its search
 * again with that mode.
 */
package com.galsaza.view.pagesmsccontent.iheart;

import android.view.View;

/**
 * A tab of the search page: searches the words again in that tab's kind of result.
 */
final class SearchTabClickListener implements View.OnClickListener {
	final IHeartSearchFragment owner;
	final int mode;

	SearchTabClickListener(IHeartSearchFragment owner, int mode) {
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public final void onClick(View v) {
		owner.search(mode);
	}
}
