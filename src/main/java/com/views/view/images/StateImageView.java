/*
 * Sets up press and click handling once, in the constructor, by attaching a touch listener and a
 * click listener that each hold this view. The StateClickListener sits in a package-private field,
 * and each setter call replaces it, null included.
 */
package com.views.view.images;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带按压效果的图片：darkens while pressed and passes clicks on to its StateClickListener, at most
 * one per 400 ms.
 */
public class StateImageView extends ImageView {

    StateClickListener onClickStateImageViewListener;

    public StateImageView(Context context) {
        this(context, null);
    }

    public StateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnTouchListener(new PressFeedbackListener(this));
        setOnClickListener(new DebouncedClickListener(this, (byte) 0));
    }

    public void setOnClickStateImageViewListener(StateClickListener listener) {
        onClickStateImageViewListener = listener;
    }
}
