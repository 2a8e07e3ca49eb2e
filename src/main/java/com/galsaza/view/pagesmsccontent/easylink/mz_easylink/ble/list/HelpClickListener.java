/*
 * Moves the hosting LinkDeviceAddActivity to the LINK_HELP step when the failure screen's help
 * text is clicked; the fragment must be attached to that activity at click time.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class HelpClickListener implements View.OnClickListener
{
  final ConnectFailedFragment fragment;

  HelpClickListener(ConnectFailedFragment paramConnectFailedFragment)
  {
    this.fragment = paramConnectFailedFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    ((LinkDeviceAddActivity)this.fragment.getActivity()).showStep(LinkStep.LINK_HELP);
  }
}
