/*
 * Calling finish from run lets the close be posted, so it runs only after work queued before it.
 */
package com.galsaza.view.pagesmsccenter;

/**
 * Closes the queue screen when run, for use through its handler.
 */
final class HideRunnable implements Runnable {

    final CurrPlayListDragActivity activity;

    HideRunnable(CurrPlayListDragActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
