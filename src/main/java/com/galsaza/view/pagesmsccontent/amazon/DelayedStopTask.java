/*
 * Calls stopTalk on the listener's fragment; a release held under a second posts it with a 10 ms
 * delay.
 */
package com.galsaza.view.pagesmsccontent.amazon;

final class DelayedStopTask implements Runnable {
    final TalkButtonTouchListener touchListener;

    DelayedStopTask(TalkButtonTouchListener talkbuttontouchlistener) {
        super();
        touchListener = talkbuttontouchlistener;
    }

    @Override
    public final void run() {
        touchListener.fragment.stopTalk();
    }
}
