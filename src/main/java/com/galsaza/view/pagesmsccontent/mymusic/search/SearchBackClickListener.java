/*
 * Click listener that hands the click to the search page's clearSearch.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.view.View;

/**
 * The back button of the search box closes the search and its results.
 */
final class SearchBackClickListener implements View.OnClickListener {
	final MusicSearchFragment fragment;

	SearchBackClickListener(MusicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.clearSearch();
	}
}
