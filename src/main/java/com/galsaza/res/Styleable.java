package com.galsaza.res;

import com.galsaza.KaYo.R;

/**
 * Attribute sets of the app's own views, as res/values/attrs.xml declares them.
 */
public final class Styleable {
    /** SimpleProgressBar: 0 android:indeterminateDuration, 1 progressBarColor. */
    public static final int[] progressBar = R.styleable.progressBar;
}
