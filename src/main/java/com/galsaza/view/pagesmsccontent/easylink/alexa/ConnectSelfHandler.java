/*
 * Receives the outcome of the fallback Wi-Fi connect that SwitchWifiTask starts on wifiSwitcher.
 * All three outcomes show LINK_DIRECT_CONNECT_FAILED while the fragment still has an activity, and
 * onConnected also logs the SSID it reached.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.util.Log;

import com.galsaza.model.DeviceInfo;
import com.galsaza.utils.SelfConnectCallback;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class ConnectSelfHandler implements SelfConnectCallback {
   final FragDirectAlmostDone owner;

   ConnectSelfHandler(FragDirectAlmostDone owner1) {
      this.owner = owner1;
   }

   @Override
   public final void onFailed() {
      LinkDeviceAddActivity.isLinkConnected = false;
      // getActivity() returns null once the fragment is detached, so the cast and showStep call
      // only run while it is attached.
      if(this.owner.getActivity() != null) {
         ((LinkDeviceAddActivity)this.owner.getActivity()).showStep(LinkStep.LINK_DIRECT_CONNECT_FAILED);
      }

   }

   @Override
   public final void onConnected(DeviceInfo device) {
      // Unlike onFailed and onRejected, this method clears the flag only inside this activity
      // check, so with no activity nothing changes.
      if(this.owner.getActivity() != null) {
         Log.i("DIRECT_LINK"," FragDirectAlmostDone " + " " + "connectSelfHandler  connected: " + device.ssid);
         LinkDeviceAddActivity.isLinkConnected = false;
         ((LinkDeviceAddActivity)this.owner.getActivity()).showStep(LinkStep.LINK_DIRECT_CONNECT_FAILED);
      }

   }

   @Override
   public final void onRejected() {
      Log.i("DIRECT_LINK"," FragDirectAlmostDone " + " " + "connectSelfHandler  connectRejected");
      LinkDeviceAddActivity.isLinkConnected = false;
      if(this.owner.getActivity() != null) {
         ((LinkDeviceAddActivity)this.owner.getActivity()).showStep(LinkStep.LINK_DIRECT_CONNECT_FAILED);
      }

   }
}
