/*
 * Rebuilds the fragment's whole music bar list on the main thread when a reload event arrives.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

final class ItemReloadRunnable implements Runnable {
    final MyMusicFragment2 owner;

    ItemReloadRunnable(MyMusicFragment2 us) {
        owner = us;
    }

    @Override
    public final void run() {
        owner.buildItemList();
    }
}
