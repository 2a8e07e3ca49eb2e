/*
 * A SwipeRefreshLayout subclass with no behaviour of its own. Both constructors only forward to
 * the framework; XML inflation uses the two-argument one.
 */
package com.galsaza.view.custom_view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container of the setup lists (the speaker's Wi-Fi list, the BLE speaker list).
 */
public class RefreshLayout extends SwipeRefreshLayout {

	public RefreshLayout(Context context) {
		super(context);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
