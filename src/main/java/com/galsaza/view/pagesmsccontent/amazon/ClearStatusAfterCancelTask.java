/*
 * Clears the voice fragment's status text; posted one second after a slide-off cancel, so
 * "Canceled" stays visible for that second.
 */
package com.galsaza.view.pagesmsccontent.amazon;

final class ClearStatusAfterCancelTask implements Runnable {
    final TalkButtonTouchListener touchListener;

    ClearStatusAfterCancelTask(TalkButtonTouchListener talkbuttontouchlistener) {
        super();
        touchListener = talkbuttontouchlistener;
    }

    @Override
    public final void run() {
        touchListener.fragment.postStatusText("");
    }
}
