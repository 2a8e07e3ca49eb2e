/*
 * Runs 3 s after startWifiScan. With Wi-Fi off, it closes the wait dialog, drops any scan receiver
 * and shows the no-device step. Otherwise it stores the WifiManager that ScanResultsReceiver later
 * reads, and starts a scan.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.galsaza.app.WAApplication;
import com.galsaza.utils.NetUtils;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class WifiScanStarter implements Runnable {
  final DirectSelectDeviceFragment owner;

  @Override
  public final void run() {
    if (!NetUtils.isWifiEnabled()) {
      WAApplication.instance.showProgressDialog(this.owner.getActivity(), false, null);
      if (this.owner.receiverRegistered) {
        Log.i("DIRECT_LINK", "FragDirectSelectDevice unRegisterReciver");
        this.owner.receiverRegistered = false;
        this.owner.getActivity().unregisterReceiver(this.owner.scanReceiver);
      }
      LinkDeviceAddActivity lda = (LinkDeviceAddActivity)this.owner.getActivity();
      lda.showStep(LinkStep.LINK_DIRECT_NO_DEVICE);
    } else {
      Context context = WAApplication.instance;
      WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      // This is stored before the receiver is registered, because ScanResultsReceiver reads
      // owner.wifiManager when the results arrive.
      this.owner.wifiManager = wm;
      this.owner.wifiManager.startScan();
      // The flag stops repeated scans from registering scanReceiver twice; the receiver
      // unregisters itself after the first result.
      if (!this.owner.receiverRegistered) {
        this.owner.receiverRegistered = true;
        this.owner.getActivity().registerReceiver(this.owner.scanReceiver, this.owner.scanFilter);
      }
    }
  }

  WifiScanStarter(DirectSelectDeviceFragment dsdfrag) {
    this.owner = dsdfrag;
  }
}
