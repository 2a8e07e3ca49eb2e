/*
 * When the user taps a device in the list, builds a WifiPasswordFragment for the device object
 * wrapped by the chosen BleDevice and asks LinkDeviceAddActivity to show it. The host must
 * therefore be that activity.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.adapter.DeviceSelectCallback;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.model.BleDevice;

final class DeviceSelectListener implements DeviceSelectCallback {
    final BleDeviceListFragment fragment;

    DeviceSelectListener(BleDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeviceSelected(BleDevice device) {
        WifiPasswordFragment wifiPasswordFragment = new WifiPasswordFragment();
        wifiPasswordFragment.setDevice(device.getDevice());
        ((LinkDeviceAddActivity) fragment.getActivity()).showFragment(wifiPasswordFragment, true);
    }
}
