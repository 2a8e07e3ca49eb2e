/*
 * Immutable holder that BleScanner fills from one scan result. The list shows getName and getRssi,
 * and getDevice gives the BluetoothDevice for a later connection.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.model;

import android.bluetooth.BluetoothDevice;

/**
 * A speaker in setup mode found by the BLE scan: its Bluetooth device, advertised name and signal.
 */
public final class BleDevice {
    private final BluetoothDevice device;
    private final String name;
    /**
     * Signal strength as the scan reported it; the list shows it with a dBm unit.
     */
    private final int rssi;

    public BleDevice(BluetoothDevice device, String name, int rssi) {
        this.device = device;
        this.name = name;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** The advertised name, or the Bluetooth address when the speaker sent none. */
    public String getName() {
        return name != null ? name : device.getAddress();
    }

    public int getRssi() {
        return rssi;
    }
}
