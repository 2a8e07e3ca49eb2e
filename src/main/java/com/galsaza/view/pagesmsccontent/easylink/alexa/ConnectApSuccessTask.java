/*
 * Passes the callback's device and password, with the default device's uuid, into the owner's
 * phoneConnectRouter.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import com.galsaza.app.WAApplication;

/**
 * The speaker took the network: the phone goes back to that network and waits for the speaker to
 * come online there.
 */
final class ConnectApSuccessTask implements Runnable {
   final ConnectApCallback callback;

   ConnectApSuccessTask(ConnectApCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      // Skipped when the page is detached, or when there is no default device to take the uuid
      // from.
      if (this.callback.owner.getActivity() != null && WAApplication.instance.defaultDevice != null) {
         this.callback.owner.phoneConnectRouter(WAApplication.instance.defaultDevice.uuid, this.callback.device, this.callback.password);
      }
   }
}
