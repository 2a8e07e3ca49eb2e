/*
 * Clears the voice fragment's status text; posted one second after a too-short press, so the
 * hold-longer hint shows for that second.
 */
package com.galsaza.view.pagesmsccontent.amazon;

final class ClearStatusAfterRecordTask implements Runnable {
    final TalkButtonTouchListener touchListener;

    ClearStatusAfterRecordTask(TalkButtonTouchListener talkbuttontouchlistener) {
        super();
        touchListener = talkbuttontouchlistener;
    }

    @Override
    public final void run() {
        touchListener.fragment.postStatusText("");
    }
}
