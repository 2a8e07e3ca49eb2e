/*
 * Ties the image's alpha to the enabled state each time setEnabled is called; until the first call
 * the image keeps the alpha it already has.
 */
package com.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with two looks: opaque while enabled, dimmed while disabled.
 */
public class TwoStateImageView extends ImageView {

    private static final int ENABLED_ALPHA = 255;
    /**
     * 255 * 0.4 truncates to 102.
     */
    private static final int DISABLED_ALPHA = (int) (255 * 0.4);

    public TwoStateImageView(Context context) {
        this(context, null);
    }

    public TwoStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setImageAlpha(enabled ? ENABLED_ALPHA : DISABLED_ALPHA);
    }
}
