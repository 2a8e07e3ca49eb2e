/*
 * Forwards a click to the search view's cancel listener if one is set; with none set, the click
 * does nothing.
 */
package com.galsaza.view.custom_view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final SearchView searchView;
	CancelClickListener(final SearchView searchView) { this.searchView = searchView; }
	@Override
	public final void onClick(View v) {
		if(null != searchView.cancelListener)
			searchView.cancelListener.onCancel();
	}
}
