/*
 * Callback run when the search view's cancel control is clicked.
 */
package com.galsaza.view.custom_view;

public interface OnSearchCancelListener {
	public void onCancel();
}
