/*
 * Runnable that clears the status text of the fragment it holds by posting an empty string.
 */
package com.galsaza.view.pagesmsccontent.amazon;

final class ClearStatusTask implements Runnable {
    final AmazonVoiceFragment fragment;

    ClearStatusTask(AmazonVoiceFragment amazonvoicefragment) {
        super();
        fragment = amazonvoicefragment;
    }

    @Override
    public final void run() {
        fragment.postStatusText("");
    }
}
