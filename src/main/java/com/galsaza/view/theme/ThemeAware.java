/*
 * Implemented by screens that recolour the view tree under the given view by the current theme.
 */
package com.galsaza.view.theme;

import android.view.View;

/**
 * A screen that colours its views by the current theme.
 */
public interface ThemeAware {
    void applyTheme(View parentView);
}
