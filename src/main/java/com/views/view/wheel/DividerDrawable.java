/*
 * Background drawable for DateWheelView built from the two rectangles the hour wheel reports.
 * Without a center background it draws one line across the view for each rectangle. With a center
 * background it instead lays mTimeCenterView out from the top rectangle's top to the bottom
 * rectangle's bottom.
 */
package com.views.view.wheel;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 上下分隔线Drawable
 */
final class DividerDrawable extends Drawable
{
    final Rect     topRect;     // 上分隔线坐标
    final Rect     bottomRect;   // 下分隔线坐标
    final DividerLayoutListener  layoutListener;

    DividerDrawable(final DividerLayoutListener _layoutListener, final Rect top, final Rect bottom)
    {
        layoutListener = _layoutListener;
        topRect = top;
        bottomRect = bottom;
    }

    @Override
    public final void draw(Canvas canvas)
    {
        if(!layoutListener.dateWheelView.mHasCenterBg)
        {
            // Each line runs from x 0 at the rectangle's top to the view's measured width at the
            // rectangle's bottom, drawn with a default Paint, which is black.
            canvas.drawLine(0.0F, topRect.top, layoutListener.dateWheelView.getMeasuredWidth(), topRect.bottom, new Paint());   // 上分隔线
            canvas.drawLine(0.0F, bottomRect.top, layoutListener.dateWheelView.getMeasuredWidth(), bottomRect.bottom, new Paint());   // 下分隔线
        }
        if(layoutListener.dateWheelView.mHasCenterBg && layoutListener.dateWheelView.mTimeCenterView != null)
            layoutListener.dateWheelView.mTimeCenterView.layout(0, topRect.top, layoutListener.dateWheelView.getMeasuredWidth(), bottomRect.bottom);
        
    }

    @Override
    public final int getOpacity()
    {
        return 0;
    }

    @Override
    public final void setAlpha(int alpha)
    {
    }

    @Override
    public final void setColorFilter(ColorFilter cf)
    {
    }

}
