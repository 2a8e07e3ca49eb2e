/*
 * Receives BLE scan events for the device list fragment. Found devices are appended to the
 * adapter's list, one per address tracked in devicesByAddress. When the scan ends, it closes the
 * progress dialog, clears both flags and sends message 1 so RefreshHandler picks the next screen.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.callback.ScanCallback;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.model.BleDevice;

final class BleScanListener implements ScanCallback {
    final BleDeviceListFragment fragment;

    BleScanListener(BleDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScanFinished() {
        WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
        fragment.refreshing = false;
        // Clearing scanning lets a later startScan call run again.
        fragment.scanning = false;
        fragment.handler.sendEmptyMessage(1);
    }

    @Override
    public void onDeviceFound(BleDevice device) {
        String deviceAddress = device.getDevice().getAddress();
        if (fragment.devicesByAddress.containsKey(deviceAddress)) {
            return;
        }
        fragment.adapter.getDevices().add(device);
        fragment.devicesByAddress.put(deviceAddress, device);
        fragment.adapter.notifyDataSetChanged();
    }
}
