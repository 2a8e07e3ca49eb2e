package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.callback;

import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.model.DeviceConnectInfo;

/**
 * Outcome of sending the Wi-Fi settings to a speaker over BLE.
 */
public interface ConnectCallback {
    /** The speaker could not be reached, or did not answer in time. */
    void onConnectError();

    /** The speaker answered without joining the network (a refusal, with its reason). */
    void onConnected(DeviceConnectInfo deviceConnectInfo);

    /** The exchange is over. */
    void onConnectDone();

    /** The speaker joined the network; the info carries its uuid and address there. */
    void onCheckOnline(DeviceConnectInfo deviceConnectInfo);
}
