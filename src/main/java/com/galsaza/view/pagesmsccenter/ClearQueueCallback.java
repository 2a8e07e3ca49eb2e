/*
 * Handles the answer to the clear request; in both cases the progress dialog is hidden first, so
 * it never stays open after a reply.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.service.callback.ResultCallback;

import java.util.Map;

/**
 * The speaker emptied its queue: so does the list. A failure is told in a toast.
 */
final class ClearQueueCallback implements ResultCallback {

    final CurrPlayListDragActivity activity;

    ClearQueueCallback(CurrPlayListDragActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map map) {
        WAApplication.instance.showProgressDialog(activity, false, null);
        activity.songs.clear();
        QueueLoadCallback.showCount(activity);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Throwable error) {
        // On failure, songs and the adapter are left unchanged and only a toast is shown.
        WAApplication.instance.showProgressDialog(activity, false, null);
        WAApplication.instance.showToast(activity, activity.getString(R.string.txt_msg_delete_song_failed));
    }
}
