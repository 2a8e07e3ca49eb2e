/*
 * Gives a StateImageView press feedback. It tints the view's drawable gray with MULTIPLY on
 * touch-down and clears the tint on cancel or release. On release it also calls performClick when
 * the view is clickable.
 */
package com.views.view.images;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按压着色事件(颜色滤镜)
 */
final class PressFeedbackListener implements View.OnTouchListener {
    final StateImageView target;
    PressFeedbackListener(StateImageView target) {
        this.target = target;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final Drawable drawable = target.getDrawable();
        // With no drawable, nothing is tinted and no click is performed, even on ACTION_UP.
        if (drawable != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);     // 灰
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                drawable.clearColorFilter();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                drawable.clearColorFilter();
                if (target.isClickable()) {
                    target.performClick();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after this listener.
        return false;
    }
}
