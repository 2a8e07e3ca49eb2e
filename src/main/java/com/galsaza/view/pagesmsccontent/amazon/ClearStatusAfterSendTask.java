/*
 * Clears the voice fragment's status text; posted one second after the release handler finishes,
 * which also removes any "Message Sent" text.
 */
package com.galsaza.view.pagesmsccontent.amazon;

final class ClearStatusAfterSendTask implements Runnable {
    final TalkButtonTouchListener touchListener;

    ClearStatusAfterSendTask(TalkButtonTouchListener talkbuttontouchlistener) {
        super();
        touchListener = talkbuttontouchlistener;
    }

    @Override
    public final void run() {
        touchListener.fragment.postStatusText("");
    }
}
