/*
 * Refreshes CurrPlayListActivity's list rows when posted, and skips the refresh if no adapter has
 * been created yet.
 */
package com.galsaza.view.pagesmsccenter;

final class NotifyAdapterRunnable implements Runnable {

    final CurrPlayListActivity activity;

    NotifyAdapterRunnable(CurrPlayListActivity currplaylistactivity) {
        super();
        activity = currplaylistactivity;
    }

    @Override
    public final void run() {
        if (activity.adapter != null)
            activity.adapter.notifyDataSetChanged();
    }
}
