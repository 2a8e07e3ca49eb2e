/*
 * Listens to WifiSwitch for the device coming online and turns each outcome into a delayed task on
 * the fragment's handler. A timeout waits 10 s and then runs ConnectSelfFailedTask. Going online
 * waits 1 s and then runs DeviceConnectedTask with the reported DeviceInfo.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.util.Log;

import com.galsaza.model.DeviceInfo;
import com.galsaza.utils.DeviceOnlineListener;

final class RouterConnectCallback implements DeviceOnlineListener {
   final FragDirectAlmostDone owner;
   final String password;

   RouterConnectCallback(FragDirectAlmostDone owner1, String pwd) {
      this.owner = owner1;
      this.password = pwd;
   }

   @Override
   public final void onDeviceTimeout() {
      Log.i("DIRECT_LINK"," FragDirectAlmostDone " + " " + "phoneConnectRouter---" + " " + "onFailed");
      this.owner.handler.postDelayed(new ConnectSelfFailedTask(this), 10000L);
   }

   @Override
   public final void onDeviceOnline(DeviceInfo routerInfo) {
      this.owner.handler.postDelayed(new DeviceConnectedTask(this, routerInfo), 1000L);
   }
}
