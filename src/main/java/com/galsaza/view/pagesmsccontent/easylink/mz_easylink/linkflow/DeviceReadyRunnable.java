/*
 * Runs once the speaker is found on the network. It gives the router ssid and the DeviceInfo to
 * the host activity, sets the static isLinkConnected flag and shows LINK_DIRECT_FAILED.
 * ConnectFailedRunnable shows that same step with the flag cleared.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.util.Log;

import com.galsaza.model.DeviceInfo;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class DeviceReadyRunnable implements Runnable {
    final DeviceInfo deviceInfo;
    final WifiConfigCallback callbackHolder;

    DeviceReadyRunnable(WifiConfigCallback callbackHolder, DeviceInfo deviceInfo) {
        this.callbackHolder = callbackHolder;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void run() {
        Log.i("MUZO-UI", "FragEasyLinkNetWorkConfigdevice = " + deviceInfo.name);
        // Returns quietly if the fragment is detached or hosted by another activity type, so a
        // late post cannot fail on the casts below.
        if ((callbackHolder.fragment.getActivity() == null) || (!(callbackHolder.fragment.getActivity() instanceof LinkDeviceAddActivity))) {
            return;
        }
        ((LinkDeviceAddActivity) callbackHolder.fragment.getActivity()).setDeviceName(callbackHolder.ssid);
        ((LinkDeviceAddActivity) callbackHolder.fragment.getActivity()).setDevice(deviceInfo);
        LinkDeviceAddActivity.isLinkConnected = true;
        ((LinkDeviceAddActivity) callbackHolder.fragment.getActivity()).showStep(LinkStep.LINK_DIRECT_FAILED);
        // Drops any other still-queued posting of this same instance.
        callbackHolder.fragment.handler.removeCallbacks(this);
    }
}
