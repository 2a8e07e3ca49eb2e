/*
 * Replaces the fragment's countdown with a fresh 30-second one, cancelling any running timer first
 * so only one posts ticks; the press handler runs it on the UI thread.
 */
package com.galsaza.view.pagesmsccontent.amazon;

final class RestartTimerTask implements Runnable {
    final TalkButtonTouchListener touchListener;

    RestartTimerTask(TalkButtonTouchListener talkbuttontouchlistener) {
        super();
        touchListener = talkbuttontouchlistener;
    }

    @Override
    public final void run() {
        if (touchListener.fragment.searchTimer != null) {
            touchListener.fragment.searchTimer.cancel();
            touchListener.fragment.searchTimer = null;
        }
        int mode = touchListener.fragment.mode;
        touchListener.fragment.searchTimer = new RecordCountDownTimer(touchListener.fragment);
        touchListener.fragment.searchTimer.start();
    }
}
