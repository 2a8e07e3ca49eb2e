/*
 * Handles the cancel button. It cancels the owner's timer if one exists and calls
 * deleteWifiConfig. It then returns the flow to LINK_DIRECT_SELECT_DEVICE, but only if the
 * fragment still has an activity.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class SelectDeviceClickListener2 implements View.OnClickListener {
   final FragDirectAlmostDone owner;

   SelectDeviceClickListener2(FragDirectAlmostDone owner1) {
      this.owner = owner1;
   }

   @Override
   public final void onClick(View v) {
      if(this.owner.timer != null) {
         this.owner.timer.cancel();
      }

      this.owner.deleteWifiConfig();
      if(this.owner.getActivity() != null) {
         ((LinkDeviceAddActivity)this.owner.getActivity()).showStep(LinkStep.LINK_DIRECT_SELECT_DEVICE);
      }
   }
}
