/*
 * Groups x and y offsets, a gap and a visibility flag for one KernelRelativeLayout.
 */
package com.galsaza.view.custom_view;

final class ViewMeasureState {
	int offsetX;
	int offsetY;
	int gap;
	
	boolean visible;
	
	final KernelRelativeLayout layout;
	ViewMeasureState(final KernelRelativeLayout layout) {
		this.layout = layout;
	}
}
