/*
 * Handler that posts the view's updateDegreeTask to run 300 ms later on this handler's looper when
 * a message with what 0 arrives; other messages are ignored.
 */
package com.views.view;

import android.os.Handler;
import android.os.Message;

final class RotateHandler extends Handler {
    final RotateImageView view;

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            this.postDelayed(this.view.updateDegreeTask, 300L);
        }

    }

    RotateHandler(RotateImageView view) {
        super();
        this.view = view;
    }
}
