/*
 * Help handler that asks the host activity to show the LINK_HELP step; the cast needs the fragment
 * to be attached to a LinkDeviceAddActivity when clicked.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class HelpClickListener implements View.OnClickListener {
    final FailedConnectFragment fragment;

    HelpClickListener(FailedConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_HELP);
    }
}
