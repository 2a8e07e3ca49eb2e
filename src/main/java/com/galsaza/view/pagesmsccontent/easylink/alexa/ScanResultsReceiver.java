/*
 * Handles the broadcast that a Wi-Fi scan has finished. It unregisters itself, so one registration
 * serves one scan, then narrows the results to speaker access points. It updates the list and the
 * count label, and when nothing is left it moves the activity to the no-device step. It also
 * closes the global wait dialog that startWifiScan opened.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.galsaza.app.WAApplication;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

import java.util.ArrayList;
import java.util.List;

final class ScanResultsReceiver extends BroadcastReceiver {

  final DirectSelectDeviceFragment owner;

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (intent != null) {
      String action = intent.getAction();
      if (!StringUtils.isEmpty(action)) {
        if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
          if (this.owner.receiverRegistered) {
            Log.i("DIRECT_LINK", "FragDirectSelectDevice unRegisterReciver");
            this.owner.receiverRegistered = false;
            this.owner.getActivity().unregisterReceiver(this.owner.scanReceiver);
          }

          List<ScanResult> scanResults;
          // If getScanResults returns null, scanResults keeps its previous contents, and the list
          // below is redrawn with them.
          if ((scanResults = this.owner.wifiManager.getScanResults()) != null) {
            DirectSelectDeviceFragment dsdf = this.owner;
            // Keeps named networks whose BSSID carries one of the device vendor prefixes.
            List<ScanResult> list = new ArrayList<>();
            for (ScanResult result : scanResults) {
              // Each prefix is tested with a leading 00 and with a single 0, so both spellings of
              // the same BSSID start pass. A result must also have a non-empty SSID.
              if (!result.SSID.equals("") && (result.BSSID.startsWith("00:22:6c")
                      || result.BSSID.startsWith("00:25:92") || result.BSSID.startsWith("0:22:6c")
                      || result.BSSID.startsWith("0:25:92"))) {
                list.add(result);
              }
            }
            dsdf.scanResults = list;
            // filterOpenNetworks then narrows this list further on the fragment itself.
            this.owner.filterOpenNetworks();
          }

          this.owner.adapter.scanResults = this.owner.scanResults;
          this.owner.adapter.notifyDataSetChanged();

          int count;
          if (this.owner.scanResults == null) count = 0;
          else count = this.owner.scanResults.size();

          this.owner.showDeviceCount(count);

          // For example, three matching BSSIDs that all use PSK leave an empty list, so the count
          // reads 0 and the no-device step is shown.
          if (this.owner.scanResults == null || this.owner.scanResults.size() <= 0) {
            LinkDeviceAddActivity lda = (LinkDeviceAddActivity) this.owner.getActivity();
            lda.showStep(LinkStep.LINK_DIRECT_NO_DEVICE);
          }
          WAApplication.instance.showProgressDialog(this.owner.getActivity(), false, null);
        }
      }
    }
  }

  ScanResultsReceiver(DirectSelectDeviceFragment dsdfrag) {
    this.owner = dsdfrag;
  }
}
