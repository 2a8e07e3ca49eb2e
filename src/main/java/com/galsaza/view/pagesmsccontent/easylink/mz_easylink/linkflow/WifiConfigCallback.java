/*
 * Listener handed to WifiSwitch. A device found online leads to DeviceReadyRunnable after one
 * second, and a timeout leads to ConfigTimeoutRunnable after ten seconds. Both are posted on the
 * fragment's main-looper handler.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.model.DeviceInfo;
import com.galsaza.utils.DeviceOnlineListener;

final class WifiConfigCallback implements DeviceOnlineListener {
    final NetworkConfigFragment fragment;
    /**
     * The router ssid, which DeviceReadyRunnable passes to the activity as the device name.
     */
    final String ssid;

    WifiConfigCallback(NetworkConfigFragment paramNetworkConfigFragment, String paramString) {
        fragment = paramNetworkConfigFragment;
        ssid = paramString;
    }

    @Override
    public void onDeviceTimeout() {
        fragment.handler.postDelayed(new ConfigTimeoutRunnable(this), 10000L);
    }

    @Override
    public void onDeviceOnline(DeviceInfo deviceInfo) {
        fragment.handler.postDelayed(new DeviceReadyRunnable(this, deviceInfo), 1000L);
    }
}
