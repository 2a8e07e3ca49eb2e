/*
 * Walks a view tree depth first and sets the theme's text colour on every TextView in it.
 */
package com.galsaza.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import config.ThemeColors;

/**
 * Theme styling of inflated views.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * Gives every text under the group the theme's text colour; the caller then colours the texts
     * that differ.
     */
    public static void applyStyle(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Groups are searched but not coloured, while TextView subclasses such as Button and
            // EditText get the colour too.
            if (child instanceof ViewGroup) {
                applyStyle((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTextColor(ThemeColors.textColor);
            }
        }
    }
}
