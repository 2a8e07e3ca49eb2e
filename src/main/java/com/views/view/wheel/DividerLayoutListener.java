/*
 * Takes the hour wheel's divider rectangles and installs a new DividerDrawable built from them as
 * the DateWheelView background, replacing the previous background on every call.
 */
package com.views.view.wheel;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * size changed listener
 */
final class DividerLayoutListener implements LayoutChangeListener
{
    final DateWheelView dateWheelView;    //依赖的DateWheelView

    DividerLayoutListener(DateWheelView wheelView)
    {
        dateWheelView = wheelView;
    }

    @Override
    public final void onLayoutChanged(Rect top, Rect bottom)
    {
        Drawable dividerDrawable = new DividerDrawable(this, top, bottom);
        dateWheelView.setBackgroundDrawable(dividerDrawable);

    }
}
