/*
 * An identity interpolator that holds a RotateFrameLayout reference. getInterpolation returns its
 * input, so progress follows elapsed time one to one.
 */
package com.views.view.images.roundimage;

import android.view.animation.LinearInterpolator;

/**
 * 3D旋转插值器圆形图片控件
 */
final class RotateFrameLayoutInterpolator extends LinearInterpolator {
    final RotateFrameLayout mRotateFrameLayout;
    RotateFrameLayoutInterpolator(RotateFrameLayout view) {
        this.mRotateFrameLayout = view;
    }
    @Override
    public final float getInterpolation(float input) {
        return input;
    }
}
