/*
 * Runs on a thread started by showSongResults. It sets coverUrl on each item in fragment.songs
 * through AlbumArtHelper, then posts a NotifySongsChangedRunnable so the adapter redraws.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.galsaza.localmusic.LocalMusicAdapter;
import com.galsaza.view.pagesmsccontent.mymusic.AlbumArtHelper;

final class SongCoverLoadRunnable implements Runnable {
    final LocalMusicAdapter adapter;
    final MusicSearchFragment2 fragment;
    SongCoverLoadRunnable(MusicSearchFragment2 fragment, LocalMusicAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }
    @Override
    public void run() {
        // Reads fragment.songs on every pass, so it follows whatever list the field currently
        // holds.
        for (int i = 0; i < fragment.songs.size(); i++) {
            fragment.songs.get(i).coverUrl = AlbumArtHelper.getArtUrl(fragment.songs.get(i));
        }
        fragment.handler.post(new NotifySongsChangedRunnable(this));
    }
}
