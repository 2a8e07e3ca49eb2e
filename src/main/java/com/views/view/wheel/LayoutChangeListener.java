/*
 * Both rects have zero height and span the wheel's full width.
 */
package com.views.view.wheel;

import android.graphics.Rect;

/**
 * 滚轮尺寸变化监听：tells where the lines above and below the selected row lie, in the wheel's
 * own coordinates.
 */
public interface LayoutChangeListener {

    void onLayoutChanged(Rect top, Rect bottom);
}
