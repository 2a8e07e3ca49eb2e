/*
 * Runnable that starts a scan with the progress dialog shown; it is posted after Bluetooth is
 * enabled.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

final class ScanStartTask implements Runnable {
    final BleDeviceListFragment fragment;

    ScanStartTask(BleDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startScan(true);
    }
}
