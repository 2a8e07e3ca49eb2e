/*
 * Text watcher that starts a search after each change, unless the fragment's searchCleared flag is
 * set or the text is blank.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches again as the keyword changes; clearing the search empties the field without a search.
 */
final class SearchTextWatcher implements TextWatcher {
	final MusicSearchFragment fragment;

	SearchTextWatcher(MusicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable text) {
		// Text of only spaces counts as blank: for example, three spaces trim to length 0, so no
		// search starts.
		if (fragment.searchCleared || text.toString().trim().length() == 0) {
			return;
		}
		fragment.startSearch();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
