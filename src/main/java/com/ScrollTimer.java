/*
 * Ticks every 5 ms on a java.util.Timer background thread by posting to the given Handler, so the
 * per-tick work runs on the handler's thread.
 */
package com;

import android.os.Handler;

import java.util.Timer;

final class ScrollTimer {

    final PullToRefreshLayout layout;
    private Handler handler;
    private ScrollTimerTask task;
    private Timer timer;

    public ScrollTimer(PullToRefreshLayout layout, Handler handler) {
        this.layout = layout;
        this.handler = handler;
        timer = new Timer();
    }

    /**
     * A cancelled TimerTask cannot be scheduled again, so each start cancels the old task and
     * creates a new one. This keeps at most one task active.
     */
    public final void startTimer() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        task = new ScrollTimerTask(this, handler);
        timer.schedule(task, 0, 5);
    }

    public final void stopTimer() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

}
