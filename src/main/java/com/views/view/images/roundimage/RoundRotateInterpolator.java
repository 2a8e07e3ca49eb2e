/*
 * An identity interpolator that holds a RoundRotateImageView reference. getInterpolation returns
 * its input, so 0.5 of elapsed time gives 0.5 progress.
 */
package com.views.view.images.roundimage;

import android.view.animation.LinearInterpolator;

/**
 * 3D旋转插值器圆形图片控件
 */
final class RoundRotateInterpolator extends LinearInterpolator {
    final RoundRotateImageView view;
    RoundRotateInterpolator(RoundRotateImageView view) {
        this.view = view;
    }
    @Override
    public final float getInterpolation(float input) {
        return input;
    }
}
