/*
 * Click listener that moves the owner's host activity to the WPS step; that activity must be a
 * LinkDeviceAddActivity, or the cast throws ClassCastException.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class WpsClickListener implements View.OnClickListener {

    WpsClickListener(EasyLinkConfigFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ((LinkDeviceAddActivity) owner.getActivity())
                .showStep(LinkStep.LINK_STEP_WPS);
    }

    final EasyLinkConfigFragment owner;
}
