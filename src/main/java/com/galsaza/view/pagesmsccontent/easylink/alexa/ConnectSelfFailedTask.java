/*
 * Runs on the fragment's handler ten seconds after the wait for the device to come online times
 * out. It logs the failure and falls back to connectSelf.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.util.Log;

final class ConnectSelfFailedTask implements Runnable {
   final RouterConnectCallback callback;

   ConnectSelfFailedTask(RouterConnectCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      Log.i("DIRECT_LINK"," FragDirectAlmostDone " + " " + "phoneConnectRouter---" + " " + "onFailed connectSelf");
      this.callback.owner.connectSelf();
   }
}
