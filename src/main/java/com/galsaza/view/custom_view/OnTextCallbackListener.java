/*
 * Callback that receives a single text string.
 */
package com.galsaza.view.custom_view;

public interface OnTextCallbackListener {
	public void onText(final String text);
}
