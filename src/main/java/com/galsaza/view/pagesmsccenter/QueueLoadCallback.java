/*
 * Handles the answer to a queue load. onSuccess replaces the contents of the shared songs list,
 * marks the playing song and sets a fresh adapter. onFailure only closes the progress dialog,
 * leaving the old list shown. DragDeleteCallback also calls the static showCount after a delete.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.service.DiskLoadCallback;

import org.teleal.cling.support.c.a.b.b.c;

/**
 * The speaker's queue came: the screen lists its songs, marks the one playing, shows how many
 * there are and lets them be cleared or edited.
 */
final class QueueLoadCallback implements DiskLoadCallback {

    final CurrPlayListDragActivity activity;

    QueueLoadCallback(CurrPlayListDragActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(c queue) {
        WAApplication.instance.showProgressDialog(activity, false, null);
        // The list is cleared and refilled in place rather than replaced, because the adapter and
        // the other callbacks read activity.songs directly.
        activity.songs.clear();
        activity.songs.addAll(queue.a);
        activity.currentIndex = 0;
        CurrPlayListDragActivity.findPlayingIndex(activity);
        showCount(activity);
        activity.listView.setAdapter(CurrPlayListDragActivity.createDragAdapter(activity));
    }

    @Override
    public void onFailure(Throwable error) {
        WAApplication.instance.showProgressDialog(activity, false, null);
    }

    /** The number of songs, the buttons that need songs, and the empty text when there are none. */
    static void showCount(CurrPlayListDragActivity activity) {
        int size = activity.songs.size();
        // With 3 songs, the count string is filled with "3".
        activity.numberText.setText(String.format(activity.resources.getString(R.string.my_music_account_shou),
                String.valueOf(size)));
        CurrPlayListDragActivity.setButtonsEnabled(activity, size > 0);
        activity.emptyText.setVisibility(size > 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
