/*
 * Runs the fragment's connect-and-check loop as numbered messages on one handler. Message 2 checks
 * whether the phone is on the speaker's Wi-Fi; if so, it records the device and starts
 * WifiLinkWatchThread. Otherwise message 1 polls the current SSID every second until it matches
 * the chosen network or the retries run out. Message 3 resets the retry count and closes the
 * progress dialog, and message 4 does the same and then starts a fresh scan.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.utils.DeviceIdUtils;
import com.galsaza.utils.NetUtils;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class SelectDeviceHandler extends Handler {
  final DirectSelectDeviceFragment owner;

  SelectDeviceHandler(DirectSelectDeviceFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      default:
        break;

      case 1: {
        ++this.owner.retryCount;
        // Starting from 1, the fourteenth message 1 raises retryCount to 15 and gives up, so at
        // most thirteen polls are rescheduled.
        if (this.owner.retryCount < 15) {
          String ssid = NetUtils.getCurrentSsid();
          // The comparison uses the raw SSID of the stored scan result.
          if (StringUtils.isEmpty(ssid) || !LinkDeviceAddActivity.scanResult.SSID.equals(ssid))
            this.sendEmptyMessageDelayed(1, 1000);
          else this.sendEmptyMessageDelayed(2, 5 * 1000);
        } else {
          this.owner.retryCount = 1;
          WAApplication.instance.showToast(this.owner.getActivity(), this.owner.resources.getString(R.string.WiFi_connect_fail_please_try_again));
          // After the toast, message 4 waits 3 s, then closes the dialog and rescans.
          this.sendEmptyMessageDelayed(4, 3 * 1000);
        }
        break;
      }

      case 2: {
        // This records the device in the same way as onResume does.
        if (NetUtils.isDeviceWifi()) {
          WAApplication.instance.defaultDevice = new DeviceInfo();
          String deviceId = DeviceIdUtils.getDeviceId(this.owner.getActivity());
          WAApplication.instance.defaultDevice.uuid = deviceId;
          WifiManager wm = (WifiManager) WAApplication.instance.getSystemService(Context.WIFI_SERVICE);
          WifiInfo wifiInfo = wm.getConnectionInfo();
          String deviceName = wifiInfo.getSSID();
          deviceName = WAApplication.stripQuotes(deviceName);
          WAApplication.instance.defaultDevice.ssid = deviceName;
          WAApplication.instance.defaultDevice.name = deviceName;
          LinkDeviceAddActivity.linkDeviceName = deviceName;
          LinkDeviceAddActivity.linkDeviceId = deviceName;
          new WifiLinkWatchThread(this.owner).start();
        } else this.owner.handler.sendEmptyMessageDelayed(1, 1000);
        break;
      }

      case 3: {
        this.owner.retryCount = 1;
        if (this.owner.progressDialog != null)
          if (this.owner.progressDialog.isShowing())
            this.owner.progressDialog.dismiss();
        break;
      }

      case 4: {
        this.sendEmptyMessage(3);
        this.owner.startWifiScan();
        break;
      }
    }
  }
}
