/*
 * Does the same as a message to RefreshHandler by calling updateView, but as a Runnable that can
 * be posted.
 */
package com.galsaza.view.pagesmsccenter;

/**
 * Posted to rebuild the queue screen from the current speaker's play status.
 */
final class RefreshRunnable implements Runnable {

    final CurrPlayListDragActivity activity;

    RefreshRunnable(CurrPlayListDragActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateView();
    }
}
