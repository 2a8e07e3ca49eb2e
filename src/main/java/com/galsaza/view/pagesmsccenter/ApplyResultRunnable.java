/*
 * Copies a finished queue result into CurrPlayListActivity on the handler's thread. It sets
 * currentIndex, refills songs, shows or hides the empty view, rebuilds the adapter and scrolls to
 * the playing track.
 */
package com.galsaza.view.pagesmsccenter;

import android.util.Log;
import android.view.View;

import com.galsaza.app.WAApplication;
import com.galsaza.model.SongItem;

import java.util.ArrayList;

final class ApplyResultRunnable implements Runnable {

    final ServiceCallback owner;
    final org.teleal.cling.support.c.a.b.b.c result;

    ApplyResultRunnable(ServiceCallback serviceCallback, org.teleal.cling.support.c.a.b.b.c queueResult) {
        super();
        owner = serviceCallback;
        result = queueResult;
    }

    @Override
    public final void run() {
        // A null or empty result returns at once, so the list on screen stays as it was.
        if (result == null || result.a.size() <= 0)
            return;

        try {
            // result.h is parsed as the current index, and any failure, such as text that is not a
            // number, falls back to 0.
            owner.activity.currentIndex = Integer.parseInt(result.h);
        } catch (Exception exception) {
            owner.activity.currentIndex = 0;
        }

        // The existing list is emptied in place so that every holder of it sees the new contents;
        // a new list is made only when none exists.
        if (owner.activity.songs != null)
            owner.activity.songs.clear();
        else
            owner.activity.songs = new ArrayList<SongItem>();

        for (int i = 0; i < result.a.size(); i++) {
            SongItem song = (SongItem) result.a.get(i);
            // Every song gets result.b as its playUri, which overwrites whatever value the entry
            // had.
            song.playUri = result.b;
            owner.activity.songs.add(song);
        }

        if (owner.activity.songs.size() <= 0)
            owner.activity.emptyView.setVisibility(View.VISIBLE);
        else
            owner.activity.emptyView.setVisibility(View.GONE);

        owner.activity.playListView.setAdapter(CurrPlayListActivity.createAdapter(owner.activity));

        Log.i("QUEUE-UI", "selection: " + owner.activity.indexOfSong(WAApplication.instance.currentDevice.playStatus.getCurrentTrackKey()));
        // The row selected is the one indexOfSong finds for the device's current track key.
        owner.activity.playListView.setSelection(owner.activity.indexOfSong(WAApplication.instance.currentDevice.playStatus.getCurrentTrackKey()));
    }
}
