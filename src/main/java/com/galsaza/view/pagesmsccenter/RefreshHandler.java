/*
 * handleMessage ignores the message's what and contents, so every message sent here triggers the
 * same updateView.
 */
package com.galsaza.view.pagesmsccenter;

import android.os.Handler;
import android.os.Message;

/**
 * The queue screen's handler: the work posted to it runs on the main thread, and any message
 * rebuilds the screen.
 */
final class RefreshHandler extends Handler {

    final CurrPlayListDragActivity activity;

    RefreshHandler(CurrPlayListDragActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.updateView();
    }
}
