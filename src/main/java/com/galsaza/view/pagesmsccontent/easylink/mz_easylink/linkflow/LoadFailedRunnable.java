/*
 * Runs on the main looper when the user-info query from LoginCheckCallback fails. If the fragment
 * is still attached it still moves the flow on to AlexaReadyInfoFragment in the link frame, and it
 * shows a load-failed toast whether or not the fragment is attached.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.amazon.AlexaReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.amazon.AmazonFragmentArgs;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class LoadFailedRunnable implements Runnable {
    final LoginCheckCallback parent;

    LoadFailedRunnable(LoginCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (parent.fragment.getActivity() != null && parent.fragment.isAdded()) {
            AlexaReadyInfoFragment fragment = new AlexaReadyInfoFragment();
            AmazonFragmentArgs amazonFragmentArgs = new AmazonFragmentArgs();
            amazonFragmentArgs.deviceItem = parent.deviceInfo;
            amazonFragmentArgs.containerId = R.id.vlink_add_frame;
            fragment.setDeviceInfo(amazonFragmentArgs);
            // Switch mode false matches the "not login" branch of LoginCheckRunnable, so a failed
            // query is treated like a not-logged-in device.
            fragment.setSwitchMode(false);
            fragment.setFromLinkFlow(true);
            ((LinkDeviceAddActivity) parent.fragment.getActivity()).showFragment(fragment, false);
        }
        // The toast is shown even when the fragment is detached. The text comes from the
        // application, because in that case no host is attached.
        WAApplication.instance.showToast(parent.fragment
                .getActivity(), WAApplication.instance
                .getString(R.string.ihr_load_failed));
    }
}
