/*
 * Thread whose run calls startRecording on the fragment's audio sender, so that call runs off the
 * thread that starts it.
 */
package com.galsaza.view.pagesmsccontent.amazon;

final class ListenStartThread extends Thread {
    final AmazonVoiceFragment fragment;

    ListenStartThread(AmazonVoiceFragment amazonvoicefragment) {
        super();
        fragment = amazonvoicefragment;
    }

    @Override
    public final void run() {
        fragment.audioSender.startRecording();
    }
}
