/*
 * On click, empties the search view's input field and hides its delete control, since no text is
 * left to clear.
 */
package com.galsaza.view.custom_view;

import android.view.View;

final class ClearInputClickListener implements View.OnClickListener {
	final SearchView searchView;
	ClearInputClickListener(final SearchView searchView) { this.searchView = searchView; }
	@Override
	public final void onClick(View v) {
		searchView.vinputer.setText("");
		searchView.vdel.setVisibility(View.GONE);
	}
}
