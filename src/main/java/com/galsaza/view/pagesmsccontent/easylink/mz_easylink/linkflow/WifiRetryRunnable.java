/*
 * Last join attempt after WifiPollTask gives up: it reconnects a saved configuration or builds one
 * from the scan result, and in every case posts ConfigFailedRunnable ten seconds later.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import com.galsaza.app.WAApplication;
import com.calvato.WifiUtils;

final class WifiRetryRunnable implements Runnable {
    final WifiPollTask task;

    WifiRetryRunnable(WifiPollTask paramWifiPollTask) {
        task = paramWifiPollTask;
    }

    @Override
    public void run() {
        WifiConfiguration local = WifiUtils.findConfiguredNetwork(WAApplication.instance, task.ssid);
        if (local != null) {
            task.wifiConfigurator.reconnectNetwork(local);
        } else {
            ScanResult localScanResult = task.fragment.wifiScanner.findScanResult(task.ssid);
            if (localScanResult != null) {
                int i = WifiUtils.getSecurityType(localScanResult);
                WifiConfiguration localWifiConfiguration = task.wifiConfigurator.createConfiguration(task.ssid, task.password, i);
                task.wifiConfigurator.addAndEnableNetwork(localWifiConfiguration);
            }
        }
        // Posted unconditionally, so ConfigFailedRunnable runs whether the attempt above succeeded
        // or found no network.
        task.fragment.handler.postDelayed(new ConfigFailedRunnable(this), 10000L);
    }
}
