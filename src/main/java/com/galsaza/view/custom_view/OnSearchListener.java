/*
 * Callback that receives the input text when a search is submitted by click or Enter key.
 */
package com.galsaza.view.custom_view;

public interface OnSearchListener {
	public void onSearch(final String content);
}
