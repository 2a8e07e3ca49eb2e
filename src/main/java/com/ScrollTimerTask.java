/*
 * Each run, on the Timer's thread, posts an empty message to the handler, so every tick becomes
 * one handleMessage call on the handler's thread.
 */
package com;

import android.os.Handler;

import java.util.TimerTask;

final class ScrollTimerTask extends TimerTask {

    final ScrollTimer owner;
    private Handler handler;

    public ScrollTimerTask(ScrollTimer owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.obtainMessage().sendToTarget();
    }

}
