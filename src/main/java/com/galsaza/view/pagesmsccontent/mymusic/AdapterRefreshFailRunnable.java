/*
 * Posted to the main handler when USB song loading gives up, so the fragment's adapter redraws the
 * hidden disk bar.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

final class AdapterRefreshFailRunnable implements Runnable {
    final UsbLoadCallback owner;

    AdapterRefreshFailRunnable(UsbLoadCallback us) {
        owner = us;
    }

    @Override
    public final void run() {
        owner.owner.adapter.refresh();
    }
}
