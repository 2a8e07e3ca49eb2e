/*
 * Sets a view's background to ThemeColors.backgroundColor, read at each call, so a changed theme
 * colour shows on the next apply.
 */
package com.galsaza.view.theme;

import android.view.View;

import config.ThemeColors;

/**
 * Colours a screen by the current theme: its page takes the theme's background.
 */
public class ThemeHelper {

    /** Gives the page the theme's background; a missing page is left alone. */
    public void apply(View parentView) {
        if (parentView != null) {
            parentView.setBackgroundColor(ThemeColors.backgroundColor);
        }
    }
}
