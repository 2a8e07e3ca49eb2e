/*
 * Moves the link activity to the success step. ConnectionCheckTask posts it to the main handler
 * once the device appears with the expected IP.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class SuccessLinkRunnable implements Runnable {
    final EasyLinkConfigFragment fragment;

    SuccessLinkRunnable(EasyLinkConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_SUCCESS);
    }
}
