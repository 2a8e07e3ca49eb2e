/*
 * An ImageView that registers a PlayRotateLayoutListener on its view tree observer when built, so
 * that listener runs after every global layout pass. onSizeChanged records the side the listener
 * works with.
 */
package com.galsaza.view.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A square cover image. Its side, bgWH, is the width it is first laid out with; after every
 * layout it is kept square at that size.
 */
public class PlayRotateView extends ImageView {
	/** The size all play covers are drawn at, shared by every instance. */
	static int mWidth = 0;
	static int mHeight = 0;
	/** The side of the square, in pixels. */
	int bgWH = 0;

	public PlayRotateView(Context context) {
		this(context, null);
	}

	public PlayRotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is registered once per instance, and it fires after each layout of the whole view
		// tree, not only of this view.
		getViewTreeObserver().addOnGlobalLayoutListener(new PlayRotateLayoutListener(this));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// If the first width reported is 0, bgWH stays 0 and the next size change fills it.
		if (bgWH == 0) {
			bgWH = w;
		}
	}
}
