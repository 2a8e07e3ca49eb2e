/*
 * Handles the failure screen's try button by deleting the stored Wi-Fi configuration, then
 * switching the link activity to the direct device selection step.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class SelectDeviceClickListener implements View.OnClickListener {
    final DirectConnectFailedFragment owner;

    SelectDeviceClickListener(DirectConnectFailedFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.deleteWifiConfig();
        // Skipped when the fragment is detached; the host must be a LinkDeviceAddActivity.
        if (owner.getActivity() != null)
            ((LinkDeviceAddActivity) owner.getActivity()).showStep(LinkStep.LINK_DIRECT_SELECT_DEVICE);
    }
}
