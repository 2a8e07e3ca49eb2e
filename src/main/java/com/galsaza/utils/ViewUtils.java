/*
 * Styles a setup page's main button from the colours in ThemeColors, with the background drawable
 * taken from the page's resources; the class has no state and cannot be instantiated.
 */
package com.galsaza.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.resources.DrawableTintUtil;

import config.ThemeColors;

/**
 * Styling shared by the setup pages.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Gives a page's main button the theme's button look: the rounded background tinted in the
     * normal and pressed colours, and the button text colour. root is the page holding it.
     */
    public static void applyButtonStyle(View root, TextView button) {
        Drawable background = DrawableTintUtil.wrap(root.getResources().getDrawable(R.drawable.btn_background));
        ColorStateList colors = DrawableTintUtil.createColorStateList(ThemeColors.buttonNormalColor,
                ThemeColors.buttonPressedColor);
        // The tint is skipped when either value is null, but the background is still set and the
        // text colour is always applied.
        if (background != null && colors != null) {
            DrawableCompat.setTintList(background, colors);
        }
        button.setBackground(background);
        button.setTextColor(ThemeColors.buttonTextColor);
    }
}
