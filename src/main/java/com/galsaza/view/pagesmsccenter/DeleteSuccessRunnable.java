/*
 * Reads the activity and position from the DeleteCallback it was built with, so it works on the
 * list as it is when the task runs.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.View;

import com.galsaza.app.WAApplication;

/**
 * The speaker took the song out of its queue: the row goes from the list too, and the progress
 * dialog closes.
 */
final class DeleteSuccessRunnable implements Runnable {

    final DeleteCallback callback;

    DeleteSuccessRunnable(DeleteCallback deleteCallback) {
        callback = deleteCallback;
    }

    @Override
    public final void run() {
        CurrPlayListActivity activity = callback.activity;
        WAApplication.instance.showProgressDialog(activity, false, null);
        // The bounds check skips the removal if the list has shrunk, for example position 3 with
        // only 3 songs, instead of throwing.
        if (callback.position < activity.songs.size()) {
            activity.songs.remove(callback.position);
        }
        // An empty list shows emptyView; nothing here hides it again.
        if (activity.songs.isEmpty()) {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
