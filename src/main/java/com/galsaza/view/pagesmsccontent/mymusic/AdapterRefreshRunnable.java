/*
 * Posted to the main handler after a USB song load reports success, so the fragment's adapter
 * shows the new disk count.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

final class AdapterRefreshRunnable implements Runnable {
    final UsbLoadCallback owner;

    AdapterRefreshRunnable(UsbLoadCallback us) {
        owner = us;
    }

    @Override
    public final void run() {
        owner.owner.adapter.refresh();
    }
}
