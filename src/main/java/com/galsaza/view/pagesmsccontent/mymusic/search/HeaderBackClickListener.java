/*
 * Click listener that hides the keyboard first and then goes back, so the keyboard does not stay
 * open over the page returned to.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.view.View;

/**
 * The back button in the header of the search page.
 */
final class HeaderBackClickListener implements View.OnClickListener {
	final MusicSearchFragment fragment;

	HeaderBackClickListener(MusicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.hideKeyboard();
		fragment.goBack();
	}
}
