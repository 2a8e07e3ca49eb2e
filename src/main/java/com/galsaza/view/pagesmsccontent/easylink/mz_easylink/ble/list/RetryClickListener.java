/*
 * Handles the connect action on ConnectFailedFragment by sending the link flow back to an earlier
 * step.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import android.view.View;

import config.AppConfig;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class RetryClickListener implements View.OnClickListener
{
  final ConnectFailedFragment fragment;

  RetryClickListener(ConnectFailedFragment paramConnectFailedFragment)
  {
    this.fragment = paramConnectFailedFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    // In the themed flow four back-stack entries are popped, each popBackStack queued
    // asynchronously in order. Otherwise the activity jumps straight to LINK_DEVICES_SETTING. Each
    // branch needs getActivity() to be non-null.
    if (AppConfig.SHOW_NO_TITLE) {
      this.fragment.getActivity().getSupportFragmentManager().popBackStack();
      this.fragment.getActivity().getSupportFragmentManager().popBackStack();
      this.fragment.getActivity().getSupportFragmentManager().popBackStack();
      this.fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
    else
    {
      ((LinkDeviceAddActivity)this.fragment.getActivity()).showStep(LinkStep.LINK_DEVICES_SETTING);
    }
  }
}
