/*
 * Runs on a worker thread to fill coverUrl on each item in the fragment's localSongs through
 * AlbumArtHelper. It then posts a NotifyDataChangedRunnable to the fragment's handler so the
 * adapter redraws with the covers.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.galsaza.localmusic.LocalMusicAdapter;
import com.galsaza.view.pagesmsccontent.mymusic.AlbumArtHelper;

final class CoverLoadRunnable implements Runnable {
    final MusicSearchFragment2 fragment;
    final LocalMusicAdapter adapter;
    CoverLoadRunnable(MusicSearchFragment2 fragment, LocalMusicAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }
    @Override
    public void run() {
        // The loop reads fragment.localSongs on every pass, so it follows whatever list that field
        // holds at the time.
        for (int i = 0; i < fragment.localSongs.size(); i++) {
            fragment.localSongs.get(i).coverUrl = AlbumArtHelper.getArtUrl(fragment.localSongs.get(i));
        }
        fragment.handler.post(new NotifyDataChangedRunnable(this));
    }
}
