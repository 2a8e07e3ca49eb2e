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
      // Clears the shared flag before the step changes. The activity is not null-checked, unlike
      // the other handlers.
      LinkDeviceAddActivity.isLinkConnected = false;
      ((LinkDeviceAddActivity)this.callback.owner.getActivity()).showStep(LinkStep.LINK_DIRECT_CONNECT_FAILED);
   }
}
