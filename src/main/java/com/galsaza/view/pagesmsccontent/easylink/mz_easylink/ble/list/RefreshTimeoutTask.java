/*
 * Runnable that starts a scan without a progress dialog; startScan returns at once if a scan is
 * already running.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

final class RefreshTimeoutTask implements Runnable {
    final RefreshListener refreshListener;

    RefreshTimeoutTask(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.fragment.startScan(false);
    }
}
