/*
 * Worker-thread entry started by loadSongs. It only calls showSongResults, which loads, sorts and
 * posts the filter.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

final class LoadSongsRunnable implements Runnable {
    final MusicSearchFragment2 fragment;
    LoadSongsRunnable(MusicSearchFragment2 fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.showSongResults();
    }
}
