/*
 * BleScanner calls onDeviceFound for each matching advertisement, and onScanFinished once a scan
 * ends, fails or cannot start.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.callback;

import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.model.BleDevice;

/**
 * Results of a BLE scan for speakers in setup mode; a device may be reported more than once.
 */
public interface ScanCallback {
    void onDeviceFound(BleDevice device);

    void onScanFinished();
}
