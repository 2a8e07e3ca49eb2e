/*
 * Delayed step of a pull-to-refresh, posted by RefreshListener, that asks the fragment to refresh
 * its network list.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

final class RefreshRunnable implements Runnable {
    final RefreshListener refreshListener;

    RefreshRunnable(RefreshListener refreshListener) {
        super();
        this.refreshListener = refreshListener;
    }

    @Override
    public final void run() {
        refreshListener.owner.refreshNetworks();
    }
}
