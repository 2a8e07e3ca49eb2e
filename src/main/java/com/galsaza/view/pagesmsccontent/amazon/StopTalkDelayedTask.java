/*
 * Holds only the fragment and calls its resetTalkButton when run; the poster picks the delay and
 * the thread.
 */
package com.galsaza.view.pagesmsccontent.amazon;

/**
 * Runs a second after a message was sent: the talk button can be pressed again.
 */
final class StopTalkDelayedTask implements Runnable {
    final AmazonVoiceFragment fragment;

    StopTalkDelayedTask(AmazonVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.resetTalkButton();
    }
}
