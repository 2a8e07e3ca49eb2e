/*
 * Runs on a thread started by showSingerResults. It fills coverUrl on each item in
 * fragment.singers through AlbumArtHelper, then posts a NotifySingersChangedRunnable to the
 * fragment's handler to redraw the list.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.galsaza.localmusic.LocalMusicAdapter;
import com.galsaza.view.pagesmsccontent.mymusic.AlbumArtHelper;

final class SingerCoverLoadRunnable implements Runnable {
    final MusicSearchFragment2 fragment;
    final LocalMusicAdapter adapter;
    SingerCoverLoadRunnable(MusicSearchFragment2 fragment, LocalMusicAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }
    @Override
    public void run() {
        // Reads fragment.singers on every pass, so it follows whatever list the field currently
        // holds.
        for (int i = 0; i < fragment.singers.size(); i++) {
            fragment.singers.get(i).coverUrl = AlbumArtHelper.getArtUrl(fragment.singers.get(i));
        }
        fragment.handler.post(new NotifySingersChangedRunnable(this));
    }
}
