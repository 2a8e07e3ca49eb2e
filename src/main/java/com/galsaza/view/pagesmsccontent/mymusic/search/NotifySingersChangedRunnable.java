/*
 * Main-thread callback posted by SingerCoverLoadRunnable after the covers are set. It makes that
 * loader's adapter redraw.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

final class NotifySingersChangedRunnable implements Runnable {
    final SingerCoverLoadRunnable loader;
    NotifySingersChangedRunnable(SingerCoverLoadRunnable loader) {
        this.loader = loader;
    }
    @Override
    public void run() {
        loader.adapter.notifyDataSetChanged();
    }
}
