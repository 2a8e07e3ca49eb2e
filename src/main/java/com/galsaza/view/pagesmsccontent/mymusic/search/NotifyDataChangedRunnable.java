/*
 * Main-thread callback posted by CoverLoadRunnable once the covers are filled. It makes that
 * loader's adapter redraw.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

final class NotifyDataChangedRunnable implements Runnable {
    final CoverLoadRunnable loader;
    NotifyDataChangedRunnable(CoverLoadRunnable loader) {
        this.loader = loader;
    }
    @Override
    public void run() {
        loader.adapter.notifyDataSetChanged();
    }
}
