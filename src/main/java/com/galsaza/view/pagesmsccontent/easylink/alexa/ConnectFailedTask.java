package com.galsaza.view.pagesmsccontent.easylink.alexa;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class ConnectFailedTask implements Runnable {
   final ConnectApCallback callback;

   ConnectFailedTask(ConnectApCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      // Clears the shared flag before the step changes. The activity is null-checked, like
      // the other handlers.
      LinkDeviceAddActivity.isLinkConnected = false;
      LinkDeviceAddActivity activity = (LinkDeviceAddActivity)this.callback.owner.getActivity();
      if (activity != null) {
         activity.showStep(LinkStep.LINK_DIRECT_CONNECT_FAILED);
      }
   }
}
