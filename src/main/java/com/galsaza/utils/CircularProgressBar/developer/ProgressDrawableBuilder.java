/*
 * Collects the spinner's colour, stroke width, speeds and sweep range, and passes them to a new
 * CircularProgressDrawable on each build. Every drawable built therefore has its own animation
 * clock and running state. The speeds and sweep angles can only be set back to their defaults
 * here.
 */
package com.galsaza.utils.CircularProgressBar.developer;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Builds the spinning arc that SimpleProgressBar shows while it waits. Each value starts at its
 * default; the default*() calls set it back to that.
 */
public class ProgressDrawableBuilder {
    static final float DEFAULT_SWEEP_SPEED = 1f;
    static final float DEFAULT_ROTATION_SPEED = 1f;
    /**
     * Smallest and largest sweep in degrees; the drawn arc grows between them and shrinks back.
     */
    static final int DEFAULT_MIN_SWEEP_ANGLE = 20;
    static final int DEFAULT_MAX_SWEEP_ANGLE = 300;

    /**
     * Blue until color is called.
     */
    private int color = Color.BLUE;
    private float sweepSpeed = DEFAULT_SWEEP_SPEED;
    private float rotationSpeed = DEFAULT_ROTATION_SPEED;
    private int minSweepAngle = DEFAULT_MIN_SWEEP_ANGLE;
    private int maxSweepAngle = DEFAULT_MAX_SWEEP_ANGLE;
    /** 4 dp, in pixels. */
    private int strokeWidth = (int) (4 * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    public ProgressDrawableBuilder color(int color) {
        this.color = color;
        return this;
    }

    public ProgressDrawableBuilder defaultSweepSpeed() {
        this.sweepSpeed = DEFAULT_SWEEP_SPEED;
        return this;
    }

    public ProgressDrawableBuilder defaultRotationSpeed() {
        this.rotationSpeed = DEFAULT_ROTATION_SPEED;
        return this;
    }

    public ProgressDrawableBuilder defaultMinSweepAngle() {
        this.minSweepAngle = DEFAULT_MIN_SWEEP_ANGLE;
        return this;
    }

    public ProgressDrawableBuilder defaultMaxSweepAngle() {
        this.maxSweepAngle = DEFAULT_MAX_SWEEP_ANGLE;
        return this;
    }

    /** Width of the arc in pixels. */
    public ProgressDrawableBuilder strokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    /**
     * Each call makes a new drawable from the values held now; later calls on the builder leave
     * drawables already built unchanged, since the values are passed as primitives.
     */
    public Drawable build() {
        return new CircularProgressDrawable(color, strokeWidth, sweepSpeed, rotationSpeed, minSweepAngle, maxSweepAngle);
    }
}
