/*
 * Moves the link activity to the retry step. ConnectionCheckTask posts it to the main handler when
 * the device has not come online within the long timeout.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class RetryLinkRunnable implements Runnable {
    final EasyLinkConfigFragment fragment;

    RetryLinkRunnable(EasyLinkConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        LinkDeviceAddActivity activity = (LinkDeviceAddActivity) fragment.getActivity();
        activity.showStep(LinkStep.LINK_RETRY);
    }
}
