/*
 * Extends RelativeLayout so that it reports its own layout rectangle to one optional listener.
 * onLayout first lets RelativeLayout place the children. Then, only when the frame really changed,
 * it stores left and top in bounds and passes all four edges to the listener set through
 * setOnBoundsChangedListener.
 */
package com.galsaza.view.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells a listener where it was laid out each time its bounds change.
 */
public class KernelRelativeLayout extends RelativeLayout {
	/** The last laid-out position. */
	final LayoutBounds bounds = new LayoutBounds(this);
	private OnBoundsChangedListener boundsListener;

	public KernelRelativeLayout(Context context) {
		super(context);
	}

	public KernelRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnBoundsChangedListener(OnBoundsChangedListener listener) {
		boundsListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The framework passes changed as false when size and position match the last layout, so
		// repeated layout passes don't notify again.
		if (changed) {
			bounds.left = l;
			bounds.top = t;
			if (boundsListener != null) {
				boundsListener.onBoundsChanged(l, t, r, b);
			}
		}
	}
}
