/*
 * Timer task that runs every three seconds after the speaker was sent to the router. It keeps
 * trying to join the network named by ssid, and once the phone is on it, looks up the device by
 * targetSsid and finishes through DeviceReadyRunnable. After 45 seconds it stops the timer and
 * hands over to WifiRetryRunnable.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.util.Log;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;
import com.galsaza.utils.WifiConfigManager;
import com.galsaza.utils.WifiPermissionHelper;
import com.calvato.WifiUtils;

import java.util.TimerTask;

final class WifiPollTask extends TimerTask {
    final NetworkConfigFragment fragment;
    final long startTime;
    final String ssid;
    final WifiConfigManager wifiConfigurator;
    /**
     * Holds the router ssid from ConnectAfterDelayRunnable. It serves as the password argument for
     * new configurations and as the name given to DeviceReadyRunnable.
     */
    final String password;
    final String targetSsid;

    WifiPollTask(NetworkConfigFragment fragment, long startTime, String ssid, WifiConfigManager wifiConfigurator, String password, String targetSsid) {
        this.fragment = fragment;
        this.startTime = startTime;
        this.ssid = ssid;
        this.wifiConfigurator = wifiConfigurator;
        this.password = password;
        this.targetSsid = targetSsid;
    }

    @Override
    public void run() {
        // Ticks fall at 3, 6, … s, so 45000 is first exceeded on the tick near 48 s. If the
        // fragment is detached, every branch is skipped and the timer keeps running until
        // onDestroy cancels it.
        if (System.currentTimeMillis() - startTime > 45000L && fragment.isAdded()) {
            fragment.retryTimer.cancel();
            fragment.handler.post(new WifiRetryRunnable(this));
        } else if (fragment.getActivity() != null && fragment.isAdded() && WifiPermissionHelper.isConnectedToSsid(fragment.getActivity().getApplication(), ssid)) {
            DeviceInfo deviceInfo = DeviceManager2.getInstance().getDevice(targetSsid);
            // A null lookup leaves the timer running, so the check repeats on the next tick.
            if (deviceInfo != null) {
                WAApplication.instance.defaultDevice = deviceInfo;
                fragment.retryTimer.cancel();
                fragment.handler.postDelayed(new DeviceReadyRunnable(new WifiConfigCallback(fragment, password), deviceInfo), 1000L);
            }
        } else if (fragment.getActivity() != null && fragment.isAdded()) {
            WifiConfiguration configuration = WifiUtils.findConfiguredNetwork(WAApplication.instance, ssid);
            // With no saved configuration, one is built from the scanned network's security type
            // and enabled; if the scan does not list the network either, this tick does nothing.
            if (configuration == null) {
                ScanResult result = fragment.wifiScanner.findScanResult(ssid);
                if (result != null) {
                    int security = WifiUtils.getSecurityType(result);
                    Log.i("MUZO-UI", "wconfig == null security: " + security);
                    WifiConfiguration configuration1 = wifiConfigurator.createConfiguration(ssid, password, security);
                    wifiConfigurator.addAndEnableNetwork(configuration1);
                }
            } else {
                wifiConfigurator.connectNetwork(configuration);
            }
        }
    }
}
