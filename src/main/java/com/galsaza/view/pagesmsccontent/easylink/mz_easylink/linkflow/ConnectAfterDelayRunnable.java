/*
 * Runs three seconds after the speaker accepted the router settings and chooses how the phone
 * rejoins. If the speaker's decoded network shows in the scan results, it starts a WifiSwitch with
 * a WifiConfigCallback. Otherwise a timer runs WifiPollTask every three seconds.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.net.wifi.ScanResult;

import com.galsaza.app.WAApplication;
import com.galsaza.model.ApInfo;
import com.galsaza.utils.DeviceNameUtils;
import com.galsaza.utils.WifiConfigManager;
import com.galsaza.utils.WifiSwitch;

import java.util.Timer;

final class ConnectAfterDelayRunnable implements Runnable {
    final ConnectApCallback connectCallback;

    ConnectAfterDelayRunnable(ConnectApCallback paramConnectApCallback) {
        connectCallback = paramConnectApCallback;
    }

    @Override
    public void run() {
        // Without a default device, neither path starts and no later step follows.
        if (WAApplication.instance.defaultDevice != null) {
            final NetworkConfigFragment fragment = connectCallback.fragment;
            final String deviceId = WAApplication.instance.defaultDevice.uuid;
            final ApInfo device = connectCallback.device;
            final String ssid = connectCallback.ssid;

            final String muzoName = DeviceNameUtils.decode(device.ssid);
            ScanResult scanResult = fragment.wifiScanner.findScanResult(muzoName);
            if (scanResult != null && scanResult.SSID != null) {// 扫描到
                WifiConfigCallback switchCallback = new WifiConfigCallback(fragment, ssid);

                WifiSwitch wifiSwitch = new WifiSwitch(WAApplication.instance, deviceId, muzoName, ssid, switchCallback);
                wifiSwitch.start();
            } else {
                String muzoName2 = DeviceNameUtils.decode(device.ssid);
                WifiConfigManager wifiConfigurator = new WifiConfigManager(WAApplication.instance);
                long startTime = System.currentTimeMillis();
                // Kept on the fragment so the cancel button, WifiPollTask's timeout branch and
                // onDestroy can stop it.
                fragment.retryTimer = new Timer();
                // Note the argument order: the decoded name fills the task's ssid field, the
                // router ssid its password field and the device uuid its targetSsid field. The
                // first tick comes after 3000 ms.
                fragment.retryTimer.schedule(new WifiPollTask(fragment, startTime, muzoName2, wifiConfigurator, ssid, deviceId), 3000L, 3000L);
            }
        }
    }
}
