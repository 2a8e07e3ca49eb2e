/*
 * Fed by AudioSender's StatusCallback; a failed status request also arrives as busy.
 */
package com.galsaza.view.pageintercomview;

/**
 * Told, on the main thread, what a chosen speaker answered when a voice message started: free to
 * take it, busy, or out of memory for it.
 */
public interface IntercomCallback {
    void onFree(IntercomDevice device);

    void onBusy(IntercomDevice device);

    void onNoMemory(IntercomDevice device);
}
