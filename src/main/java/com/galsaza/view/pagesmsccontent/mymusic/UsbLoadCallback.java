/*
 * Receives the result of an asynchronous USB song load for one music bar and retries on failure.
 * Each failure raises the fragment's retryCount, waits one second and starts a new load with a
 * fresh callback for the same bar, until five consecutive failures hide the bar. A success resets
 * the counter, stores the songs on the bar and posts an adapter refresh to the fragment's main
 * handler.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import com.galsaza.app.WAApplication;
import com.galsaza.model.MusicBarItem;
import com.galsaza.model.SongItem;
import com.galsaza.service.DeviceService;
import com.galsaza.service.DiskLoadCallback;

import java.util.List;

import org.teleal.cling.support.c.a.b.b.c;

final class UsbLoadCallback implements DiskLoadCallback {
    @Override
    public final void onFailure(Throwable error) {
        owner.retryCount++;

        // give up after five failed attempts
        if (owner.retryCount >= 5) {
            item.count = 0;
            item.visible = false;
            MyMusicFragment2.mainHandler.post(new AdapterRefreshFailRunnable(this));
            return;
        }

        try {
            // Blocks the thread that delivered the failure for one second before the retry starts.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        DeviceService listener = WAApplication.instance.getListener();

        if (listener != null) {
            UsbLoadCallback callback = new UsbLoadCallback(owner, item);
            listener.loadUsbSongs(callback);
        }
    }

    @Override
    public final void onSuccess(c entity) {
        // Clearing the shared failure count gives later loads the full five attempts again.
        owner.retryCount = 0;

        List<SongItem> songs = entity.a;
        // A null list leaves the bar unchanged but still posts a refresh; an empty list sets count
        // to 0 without changing visibility.
        if (songs != null) {
            if (songs.size() > 0) {
                this.item.visible = true;
            }

            // Each song is tagged with the USB queue name before the list is stored on the bar.
            for (SongItem song : songs) song.queueName = "USBDiskQueue";

            item.songs = songs;
            item.count = songs == null ? 0 : songs.size();
        }

        MyMusicFragment2.mainHandler.post(new AdapterRefreshRunnable(this));
    }

    final MyMusicFragment2 owner;
    final MusicBarItem item;

    UsbLoadCallback(MyMusicFragment2 us, MusicBarItem _item) {
        owner = us;
        item = _item;
    }
}
