/*
 * Thread started at the end of a talk-button release; its run calls startRecording on the
 * fragment's audio sender off the UI thread.
 */
package com.galsaza.view.pagesmsccontent.amazon;

final class TouchListenStartThread extends Thread {
    final TalkButtonTouchListener touchListener;

    TouchListenStartThread(TalkButtonTouchListener talkbuttontouchlistener) {
        super();
        touchListener = talkbuttontouchlistener;
    }

    @Override
    public final void run() {
        touchListener.fragment.audioSender.startRecording();
    }
}
