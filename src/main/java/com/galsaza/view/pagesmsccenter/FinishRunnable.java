/*
 * Runnable that finishes CurrPlayListActivity when posted, for example through its handler.
 */
package com.galsaza.view.pagesmsccenter;

final class FinishRunnable implements Runnable {

    final CurrPlayListActivity activity;

    FinishRunnable(CurrPlayListActivity currplaylistactivity) {
        super();
        activity = currplaylistactivity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
