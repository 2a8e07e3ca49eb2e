/*
 * Handles a finished drag of a row. The move is applied to the local list and shown at once, then
 * sent to the speaker. When the speaker refuses it, the whole queue is loaded again through
 * QueueLoadCallback, which replaces the local order.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.SongItem;
import com.galsaza.service.PlayQueueService;
import com.galsaza.service.callback.ResultCallback;

import java.util.Map;

/**
 * A row dragged to another place: the song moves there in the list, and the speaker is handed its
 * queue in the new order. If the speaker does not take it, the list is read from it again.
 */
final class DropListener implements com.views.view.dslv.back.m {

    final CurrPlayListDragActivity activity;

    DropListener(CurrPlayListDragActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        // Moves onto the same place or outside the list are dropped before the list is touched.
        if (from == to || from < 0 || to < 0 || from >= activity.songs.size() || to >= activity.songs.size()) {
            return;
        }
        SongItem song = activity.songs.remove(from);
        activity.songs.add(to, song);
        // Cleared to 0, as QueueLoadCallback also does, before findPlayingIndex runs on the new
        // order.
        activity.currentIndex = 0;
        CurrPlayListDragActivity.findPlayingIndex(activity);
        activity.adapter.notifyDataSetChanged();
        PlayQueueService.reorderQueue(song.queueName, activity.songs, new ResultCallback() {
            @Override
            public void onSuccess(Map map) {
            }

            @Override
            public void onFailure(Throwable error) {
                PlayQueueService.loadPlayQueue(new QueueLoadCallback(activity));
            }
        });
    }
}
