/*
 * Calls refresh on the fragment's adapter when run, so the refresh can be posted to a handler.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

final class RefreshRunnable implements Runnable {

    final MyMusicFragment2 fragment;

    RefreshRunnable(MyMusicFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.refresh();
    }
}
