/*
 * Handles a tap on a speaker row. It records the chosen scan result in
 * LinkDeviceAddActivity.scanResult, where SelectDeviceHandler and connectToDevice read it, and
 * resets the fragment's retry counter. If the phone is already joined to that SSID, it goes
 * straight to the device check. Otherwise it asks for a password on PSK networks, or connects with
 * an empty one.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.util.Log;

import com.galsaza.KaYo.R;
import com.galsaza.utils.DeviceNameUtils;
import com.galsaza.utils.NetUtils;
import com.galsaza.utils.WifiPermissionHelper;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.dlg.PasswordCallback;
import com.galsaza.view.dlg.PasswordDialog;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class DeviceSelectListener implements DeviceSelectListener2 {
  final DirectSelectDeviceFragment owner;

  @Override
  public final void onItemAdd(int position) {
    LinkDeviceAddActivity.scanResult = this.owner.scanResults.get(position);
    // Restarting at 1 gives the message-1 polling in SelectDeviceHandler its full run of retries
    // before it gives up.
    this.owner.retryCount = 1;
    String ssid = NetUtils.getCurrentSsid();
    if(LinkDeviceAddActivity.scanResult.SSID.equals(ssid)) {
      Log.i("DIRECT_LINK", "FragDirectSelectDevice setOnItemAddListener--- choose speaker, ssid same:" + ssid);
      // No switch is needed, so message 2 runs the device-Wi-Fi check after 200 ms.
      this.owner.handler.sendEmptyMessageDelayed(2, 200);
    } else {
      Log.i("DIRECT_LINK", "FragDirectSelectDevice setOnItemAddListener--- choose speaker, ssid diff: phone connect to " + ssid + " and user choose " + LinkDeviceAddActivity.scanResult.SSID);
      if (this.owner.permissionHelper == null)
        this.owner.permissionHelper = new WifiPermissionHelper(this.owner.getActivity());
      String dev = DeviceNameUtils.formatSsid(LinkDeviceAddActivity.scanResult.SSID);
      // selectedSsid is the name that WifiSwitcher joins in connectToDevice.
      this.owner.selectedSsid = dev;
      if(StringUtils.isEmpty(this.owner.selectedSsid)) {
        Log.i("DIRECT_LINK", "FragDirectSelectDevice checkingWiFi--- apiItemSSID is empty");
      } else if(LinkDeviceAddActivity.scanResult == null) {
        Log.i("DIRECT_LINK", "FragDirectSelectDevice checkingWiFi--- LinkDeviceAddActivity.mSelectWiFi == null");
      } else if(StringUtils.isEmpty(LinkDeviceAddActivity.scanResult.capabilities)) {
        Log.i("DIRECT_LINK", "FragDirectSelectDevice checkingWiFi--- LinkDeviceAddActivity.mSelectWiFi.capabilities is empty");
      } else if(LinkDeviceAddActivity.scanResult.capabilities.contains("PSK")) {
        PasswordDialog passwordDialog = new PasswordDialog(this.owner.getActivity());
        passwordDialog.show();
        {
          String text = this.owner.resources.getString(R.string.wifi_link_enter_password);
          passwordDialog.setTitleText(text);
        }
        passwordDialog.prepareInput();
        passwordDialog.setCanceledOnTouchOutside(false);
        {
          PasswordCallback callback = new PasswordInputListener(this.owner);
          passwordDialog.setPasswordListener(callback);
        }
      } else {
        // Open network, so the empty string is passed as the password.
        this.owner.connectToDevice("");
      }
    }
  }

  DeviceSelectListener(DirectSelectDeviceFragment dsdfrag) {
    this.owner = dsdfrag;
  }
}
