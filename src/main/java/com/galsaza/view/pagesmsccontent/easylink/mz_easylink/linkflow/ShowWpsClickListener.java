/*
 * Sends the add-device flow to LINK_STEP_WPS when the failure screen's retry view is clicked; that
 * view starts GONE, so clicks arrive only once it is made visible.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class ShowWpsClickListener implements View.OnClickListener {
    ShowWpsClickListener(com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.LinkFailedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((LinkDeviceAddActivity) fragment.getActivity()).showStep((LinkStep.LINK_STEP_WPS));
    }

    final com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.LinkFailedFragment fragment;
}
