/*
 * Reads the search box of the IHeartFragment it was made for and opens a new search page with the
 * trimmed words. Input that trims to nothing, such as three spaces, opens nothing.
 */
package com.galsaza.view.pagesmsccontent.iheart;

import android.view.View;

/**
 * The home page's search button: opens the search page for the typed words.
 */
final class SearchClickListener implements View.OnClickListener {
	final IHeartFragment owner;

	SearchClickListener(IHeartFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		String keyword = owner.searchText.getText().toString().trim();
		if (keyword.length() > 0) {
			owner.open(IHeartSearchFragment.newSearch(keyword));
		}
	}
}
