/*
 * On click, passes the input field's current text, untrimmed, to the search view's search
 * listener; it does nothing if no listener is set.
 */
package com.galsaza.view.custom_view;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	final SearchView searchView;
	SearchClickListener(final SearchView searchView) {
		this.searchView = searchView;
	}
	@Override
	public final void onClick(View v) {
		if(null != searchView.searchListener)
			searchView.searchListener.onSearch(searchView.vinputer.getText().toString());
	}
}
