/*
 * Wraps the support ViewPager so that one static flag gates touch handling for every instance at
 * once; while the flag is false drags are ignored, but setting the page from code still works.
 */
package com.galsaza.view.pagesmsccontent;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the main pages. Swiping between pages can be switched off for all pagers at once,
 * for example while a button on a page is held down.
 */
public class RUDY_ViewPagerCompat extends ViewPager {
	/** False while swiping is locked; pages still change from code. */
	public static boolean bScrollLeftRight = true;

	public RUDY_ViewPagerCompat(Context context) {
		super(context);
	}

	public RUDY_ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The short-circuit keeps the super call from running while locked, so the pager never
		// starts tracking a drag.
		return bScrollLeftRight && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return bScrollLeftRight && super.onTouchEvent(ev);
	}
}
