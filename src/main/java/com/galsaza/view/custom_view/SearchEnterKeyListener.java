/*
 * Treats the Enter key as a search submit: it hides the soft keyboard and hands the untrimmed
 * input text to the search listener.
 */
package com.galsaza.view.custom_view;

import android.view.KeyEvent;
import android.view.View;

final class SearchEnterKeyListener implements View.OnKeyListener {
	final SearchView searchView;
	SearchEnterKeyListener(final SearchView searchView) {
		this.searchView = searchView;
	}
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean viewWillHandleKey = false;
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			searchView.hideSoftKeyboard();
			if(null != searchView.searchListener)
				searchView.searchListener.onSearch(searchView.vinputer.getText().toString());
		}
		// Always false, so the input view still processes the key itself.
		return viewWillHandleKey;
	}
}
