/*
 * Handles the answer to a request to take one song out of the speaker's queue, sent with that
 * row's index. Both outcomes close the progress dialog first. On success the activity's shared
 * song list, count and adapter are updated, in that order.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.service.callback.ResultCallback;

import java.util.Map;

/**
 * The speaker took one song out of its queue: its row goes too. A failure is told in a toast.
 */
final class DragDeleteCallback implements ResultCallback {

    final CurrPlayListDragActivity activity;
    final int index;

    DragDeleteCallback(CurrPlayListDragActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onSuccess(Map map) {
        WAApplication.instance.showProgressDialog(activity, false, null);
        // The bound check leaves the list alone when it no longer reaches the index, as after
        // QueueLoadCallback has refilled it with fewer songs.
        if (index < activity.songs.size()) {
            activity.songs.remove(index);
        }
        QueueLoadCallback.showCount(activity);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Throwable error) {
        WAApplication.instance.showProgressDialog(activity, false, null);
        WAApplication.instance.showToast(activity, activity.getString(R.string.txt_msg_delete_song_failed));
    }
}
