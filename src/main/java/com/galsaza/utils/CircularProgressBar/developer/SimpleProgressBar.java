/*
 * Shows an indeterminate spinner whose drawable is built in code. All three constructors chain
 * into initDrawable. It reads a color attribute, turns a 7 dp stroke into pixels and installs the
 * result as the indeterminate drawable.
 */
package com.galsaza.utils.CircularProgressBar.developer;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import config.ThemeColors;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.res.Styleable;

public class SimpleProgressBar extends ProgressBar {
    public SimpleProgressBar(Context context) {
        this(context, null);
    }

    public SimpleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawable(context, attrs, defStyle);
    }

    /**
     * Scales by the application's display density and adds 0.5 so that the caller's (int) cast
     * rounds to the nearest pixel; e.g. 7 dp at density 2.0 gives 14.5, which casts to 14.
     */
    private double dpToPxValue(double dpValue) {
        double scale = WAApplication.instance.getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    private void initDrawable(Context context, AttributeSet attrs, int defStyle) {
        // In the layout editor a default-built drawable is set first, before any attributes are
        // read.
        if (isInEditMode()) {
            Drawable progressDrawable = new ProgressDrawableBuilder().build();
            setIndeterminateDrawable(progressDrawable);
        }

        Resources resources = getResources();

        TypedArray attributes = context.obtainStyledAttributes(attrs, Styleable.progressBar, defStyle, 0);
        attributes.getColor(1, resources.getColor(R.color.blue));

        // Takes index 1 of Styleable.progressBar and falls back to ThemeColors.primaryColor when
        // the layout does not set that attribute.
        int color = attributes.getColor(1, ThemeColors.primaryColor);
        Drawable progressDrawable = new ProgressDrawableBuilder()
                .color(color)
                .defaultSweepSpeed()
                .defaultRotationSpeed()
                .defaultMinSweepAngle()
                .strokeWidth((int)dpToPxValue(7))
                .defaultMaxSweepAngle()
                .build();
        setIndeterminateDrawable(progressDrawable);
    }
}
