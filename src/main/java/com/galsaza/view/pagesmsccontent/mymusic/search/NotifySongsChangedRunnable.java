/*
 * Main-thread callback posted by SongCoverLoadRunnable after the covers are set. It makes that
 * loader's adapter redraw.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

final class NotifySongsChangedRunnable implements Runnable {
    final SongCoverLoadRunnable loader;
    NotifySongsChangedRunnable(SongCoverLoadRunnable loader) {
        this.loader = loader;
    }
    @Override
    public void run() {
        loader.adapter.notifyDataSetChanged();
    }
}
