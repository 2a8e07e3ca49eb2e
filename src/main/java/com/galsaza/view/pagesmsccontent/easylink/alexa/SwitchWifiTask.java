/*
 * Posted to the UI thread by connectSelf. It asks wifiSwitcher to connect to WAApplication's
 * default device, with the outcome reported to the fragment's ConnectSelfHandler.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;

final class SwitchWifiTask implements Runnable {
   final FragDirectAlmostDone owner;

   SwitchWifiTask(FragDirectAlmostDone owner1) {
      this.owner = owner1;
   }

   @Override
   public final void run() {
      // The body runs only while the fragment is added and has an activity.
      if(this.owner.getActivity() != null && this.owner.isAdded()) {
         DeviceInfo item = WAApplication.instance.defaultDevice;
         String title = WAApplication.instance.getString(R.string.wifi_switch_to_start) + "\n" + item.ssid + ", " + WAApplication.instance.getString(R.string.wifi_switch_to_end);
         this.owner.wifiSwitcher.setShowDialog(false);
         // The listener is registered before connect(item) is called, so the outcome of this
         // attempt reaches connectCallback.
         this.owner.wifiSwitcher.setConnectListener(this.owner.connectCallback);
         this.owner.wifiSwitcher.connect(item);
         // Passing null removes every pending callback and message on the handler, including any
         // queued DeviceConnectedTask or ConnectSelfFailedTask.
         this.owner.handler.removeCallbacksAndMessages(null);
         this.owner.handler.removeCallbacks(this.owner.switchTask);
      }
   }
}
