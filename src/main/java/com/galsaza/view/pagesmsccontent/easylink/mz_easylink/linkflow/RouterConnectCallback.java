/*
 * All three outcomes go to one helper. It clears the shared isLinkConnected flag and then switches
 * the activity to the direct-link failure step.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.model.DeviceInfo;
import com.galsaza.utils.SelfConnectCallback;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

/**
 * Outcome of moving the phone back onto the speaker after the router step: whatever happens, the
 * router link did not complete, so the result page shows the failure.
 */
final class RouterConnectCallback implements SelfConnectCallback {
    final NetworkConfigFragment fragment;

    RouterConnectCallback(NetworkConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConnected(DeviceInfo device) {
        showFailed();
    }

    @Override
    public final void onFailed() {
        showFailed();
    }

    @Override
    public final void onRejected() {
        showFailed();
    }

    private void showFailed() {
        // The flag is cleared before the activity check. With no activity, the flow-wide state
        // still reads as not connected even though no page changes.
        LinkDeviceAddActivity.isLinkConnected = false;
        if (fragment.getActivity() != null) {
            ((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_DIRECT_FAILED);
        }
    }
}
