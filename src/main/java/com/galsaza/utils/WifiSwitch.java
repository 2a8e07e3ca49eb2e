/*
 * Moves the phone onto a named Wi-Fi network and follows the outcome. start() sends the connect
 * request, registers a receiver for Wi-Fi and connectivity broadcasts, and runs a task every 3
 * seconds on a new Timer. The receiver and the task are both given this object, so they share its
 * fields, such as connecting, ssid and callback.
 */
package com.galsaza.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.galsaza.app.WAApplication;
import com.calvato.WifiUtils;

import java.util.List;
import java.util.Timer;

public final class WifiSwitch {

    private final String TAG = "WiFiSwitch";

    Context context; // 上下文
    private WifiManager wifiManager; // 局域网WiFi管理类

    private String password; // WiFi密码

    String ssid;
    boolean connecting = false;
    String targetSsid; // 目标WiFi名称

    DeviceOnlineListener callback;

    /**
     * password is used only when a new configuration has to be created for target.
     */
    public WifiSwitch(Context context, String ssid, String target, String password, DeviceOnlineListener callback) {
        this.context = context;
        this.ssid = ssid;
        this.targetSsid = target;
        this.password = password;
        this.callback = callback;
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public final void start() {
        connectWifi();

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(receiver, filter);

        long t = System.currentTimeMillis();
        Timer timer = new Timer();
        // The first run is immediate and the period is 3000 ms. The task also receives the start
        // time and the Timer itself.
        timer.schedule(new WifiSwitchConnectTask(this, t, timer), 0, 3000);
    }

    final void connectWifi() {
        WifiConfigManager wifiConfigManager = new WifiConfigManager(context);
        WifiConfiguration wconfig = WifiUtils.findConfiguredNetwork(context, targetSsid); // 获取本地配置列表中是否有同名的configuration

        if (wconfig == null) {
            Log.i("DIRECT_LINK", "WiFiSwitch connectWiFi--- wconfig == null");
            String targetSsidTmp = targetSsid;

            // startScan is asynchronous and getScanResults returns the most recent results, so a
            // network not yet scanned is not found on this call.
            wifiManager.startScan();
            List<ScanResult> scanResultList = wifiManager.getScanResults();
            ScanResult scanResult = null;

            if (scanResultList != null) {
                for (ScanResult result : scanResultList) {
                    // Both sides go through stripQuotes before the comparison; the first match
                    // wins.
                    if (WAApplication.stripQuotes(result.SSID).equals(WAApplication.stripQuotes(targetSsidTmp))) {
                        scanResult = result;

                        break;
                    }
                }
            }

            if (scanResult != null) {
                Log.i("DIRECT_LINK", "WiFiSwitch connectWiFi---  scanResult != null");
                // The scan result's security type and the password decide the new configuration,
                // which is then added and enabled.
                int security = WifiUtils.getSecurityType(scanResult);
                wconfig = wifiConfigManager.createConfiguration(scanResult.SSID, password, security); // 创建安全类型的配置
                wifiConfigManager.addAndEnableNetwork(wconfig);
            } else {
                // Nothing is added here, but the receiver and the timer task set up in start()
                // keep running.
                Log.i("DIRECT_LINK", "WiFiSwitch connectWiFi---  scanResult == null");
            }
        } else {
            Log.i("DIRECT_LINK", "WiFiSwitch connectWiFi--- wconfig != null");
            // A saved configuration is used as it is, and the password is ignored.
            wifiConfigManager.connectNetwork(wconfig);
        }
    }

    /**
     * Created when the object is built and bound to this instance, so the broadcasts it receives
     * act on these fields.
     */
    final BroadcastReceiver receiver = new WifiStateReceiver(this);
}
