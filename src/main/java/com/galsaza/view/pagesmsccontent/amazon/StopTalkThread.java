/*
 * A one-shot thread around audioSender.stopRecording. Each stop needs a new instance, since a Java
 * Thread cannot be started twice.
 */
package com.galsaza.view.pagesmsccontent.amazon;

/**
 * Stops the recording off the main thread, which sends the message to the speakers that took it.
 */
final class StopTalkThread extends Thread {
    final AmazonVoiceFragment fragment;

    StopTalkThread(AmazonVoiceFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.audioSender.stopRecording();
    }
}
