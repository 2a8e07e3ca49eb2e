/*
 * Receives the reply to the connectAp request sent by FragDirectAlmostDone. Success schedules a
 * follow-up task on the fragment's main-looper handler. Failure switches the flow to the failed
 * step on the UI thread.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.util.Log;

import com.galsaza.model.ApInfo;
import com.galsaza.network.HttpResponseHandler;

final class ConnectApCallback extends HttpResponseHandler {
   final FragDirectAlmostDone owner;
   final ApInfo device;
   final String password;

   ConnectApCallback(FragDirectAlmostDone owner1, ApInfo apInfo, String pwd) {
      this.owner = owner1;
      this.device = apInfo;
      this.password = pwd;
   }

   @Override
   public final void onSuccess(String content) {
      Log.i("DIRECT_LINK"," FragDirectAlmostDone " + " " + "ApcliConfigAction.connectAp onSuccess");
      // After 3000 ms the handler runs ConnectApSuccessTask on the main thread. The task is given
      // this callback, so it can reach owner, device and password.
      this.owner.handler.postDelayed(new ConnectApSuccessTask(this), 3000L);
   }

   @Override
   public final void onFailure(Throwable error) {
      Log.i("DIRECT_LINK"," FragDirectAlmostDone " + " " + "ApcliConfigAction.connectAp onFailure");
      // runOnUiThread hands ConnectFailedTask to the main thread, where it clears isLinkConnected
      // and shows LINK_DIRECT_CONNECT_FAILED.
      this.owner.activity.runOnUiThread(new ConnectFailedTask(this));
   }
}
