/*
 * Callback that receives new left, top, right and bottom bounds.
 */
package com.galsaza.view.custom_view;

public interface OnBoundsChangedListener {
	public void onBoundsChanged(int l, int t, int r, int b);
}
