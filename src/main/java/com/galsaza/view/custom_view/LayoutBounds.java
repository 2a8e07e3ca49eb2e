/*
 * Holds a left and top position tied to one KernelRelativeLayout.
 */
package com.galsaza.view.custom_view;

final class LayoutBounds {
	int left;
	int top;
	final KernelRelativeLayout layout;
	LayoutBounds(final KernelRelativeLayout layout) {
		this.layout = layout;
	}
}
