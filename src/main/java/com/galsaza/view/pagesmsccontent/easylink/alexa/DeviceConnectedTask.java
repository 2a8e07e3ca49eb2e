/*
 * Runs on the fragment's handler one second after the device reports online. It logs the SSID,
 * stores the name and the DeviceInfo on LinkDeviceAddActivity, sets the shared isLinkConnected
 * flag and shows LINK_DIRECT_CONNECT_SUCCESS.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.util.Log;

import com.galsaza.model.DeviceInfo;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class DeviceConnectedTask implements Runnable {
   final RouterConnectCallback callback;
   final DeviceInfo device;

   DeviceConnectedTask(RouterConnectCallback callback, DeviceInfo info) {
      this.callback = callback;
      this.device = info;
   }

   @Override
   public final void run() {
      Log.i("DIRECT_LINK"," FragDirectAlmostDone " + " " + "phoneConnectRouter---" + " " + "onSuccess device = " + this.device.ssid);
      // The instanceof test also rejects a null activity, so the casts below cannot fail; without
      // a matching activity nothing is stored.
      if(this.callback.owner.getActivity() != null && this.callback.owner.getActivity() instanceof LinkDeviceAddActivity) {
         ((LinkDeviceAddActivity)this.callback.owner.getActivity()).setDeviceName(this.callback.password);
         ((LinkDeviceAddActivity)this.callback.owner.getActivity()).setDevice(this.device);
         // The flag is set before showStep, so the success step already sees it as true.
         LinkDeviceAddActivity.isLinkConnected = true;
         ((LinkDeviceAddActivity)this.callback.owner.getActivity()).showStep(LinkStep.LINK_DIRECT_CONNECT_SUCCESS);
         // Drops any still-queued posting of this same instance; other runnables on the handler
         // are left in place.
         this.callback.owner.handler.removeCallbacks(this);
      }

   }
}
