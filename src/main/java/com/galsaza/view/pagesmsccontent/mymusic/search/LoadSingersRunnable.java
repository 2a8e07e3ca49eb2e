/*
 * Worker-thread entry started by loadSingers. It only calls showSingerResults, which does the
 * loading, sorting and posting.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

final class LoadSingersRunnable implements Runnable {
    final MusicSearchFragment2 fragment;
    LoadSingersRunnable(MusicSearchFragment2 fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.showSingerResults();
    }
}
