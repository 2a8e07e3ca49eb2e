/*
 * Reads the screen's size from the context's display metrics.
 */
package com.galsaza.utils;

import android.content.Context;

/**
 * Sizes of the phone's screen.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
