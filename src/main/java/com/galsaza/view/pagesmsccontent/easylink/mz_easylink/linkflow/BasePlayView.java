/*
 * When run, clears the flow-wide isLinkConnected flag and switches the add-speaker activity to the
 * direct-link failure step.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

/**
 * Shows the router step's failure result: the speaker did not come online on the network in time.
 */
final class BasePlayView implements Runnable {
    final NetworkConfigFragment fragment;

    BasePlayView(NetworkConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Both checks keep a late post from touching a detached fragment. In that case the shared
        // flag is also left unchanged.
        if (fragment.getActivity() != null && fragment.isAdded()) {
            LinkDeviceAddActivity.isLinkConnected = false;
            ((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_DIRECT_FAILED);
        }
    }
}
