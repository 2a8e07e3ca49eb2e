/*
 * Clears the voice fragment's status text; posted one second after the system cancels the touch
 * gesture (ACTION_CANCEL) outside mode 1.
 */
package com.galsaza.view.pagesmsccontent.amazon;

final class ClearStatusAfterStopTask implements Runnable {
    final TalkButtonTouchListener touchListener;

    ClearStatusAfterStopTask(TalkButtonTouchListener talkbuttontouchlistener) {
        super();
        touchListener = talkbuttontouchlistener;
    }

    @Override
    public final void run() {
        touchListener.fragment.postStatusText("");
    }
}
