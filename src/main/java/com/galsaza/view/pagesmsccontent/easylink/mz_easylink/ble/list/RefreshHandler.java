/*
 * Handles the message BleScanListener sends when a scan ends. Any message, whatever its what
 * value, stops the swipe spinner and clears the refreshing flag. The adapter's device count then
 * picks the next screen; two or more devices leave the list up for the user to choose.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import android.os.Message;

import config.AppConfig;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.model.BleDevice;

final class RefreshHandler extends android.os.Handler {
    final BleDeviceListFragment fragment;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it, here
     * the one constructing the fragment.
     */
    RefreshHandler(BleDeviceListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.refreshing = false;
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }

        // The spinner state is reset before this check, so a detached fragment still clears it.
        if (fragment.getActivity() == null) {
            return;
        }

        // A single found device is configured directly; none leads to the setup flow.
        int deviceCount = fragment.adapter.getCount();
        if (deviceCount == 1) {
            BleDevice device = (BleDevice) fragment.adapter.getDevices().get(0);
            WifiPasswordFragment wifiPasswordFragment = new WifiPasswordFragment();
            wifiPasswordFragment.setDevice(device.getDevice());
            ((LinkDeviceAddActivity) fragment.getActivity()).showFragment(wifiPasswordFragment, true);
        } else if (deviceCount <= 0) {
            // SHOW_NO_TITLE uses the linkflow package's WifiSettingFragment, shown with false,
            // instead of this package's version, shown with true.
            if (AppConfig.SHOW_NO_TITLE) {
                com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.WifiSettingFragment setupGuideFragment = new com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.WifiSettingFragment();
                ((LinkDeviceAddActivity) fragment.getActivity()).showFragment(setupGuideFragment, false);
            } else {
                WifiSettingFragment wifiSettingFragment = new WifiSettingFragment();
                ((LinkDeviceAddActivity) fragment.getActivity()).showFragment(wifiSettingFragment, true);
            }
        }
    }
}
