/*
 * Set on DeviceListAdapter; called with the BleDevice of a tapped row.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.adapter;

import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.model.BleDevice;

/**
 * Told which speaker of the BLE list the user tapped.
 */
public interface DeviceSelectCallback {
    void onDeviceSelected(BleDevice device);
}
