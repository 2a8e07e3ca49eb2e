/*
 * Turns the Alexa login result into the next page of the link flow, running on the fragment's
 * handler. A login state of login opens AlexaReadyInfoFragment in switch mode, and not login opens
 * it in non-switch mode. Both are placed in vlink_add_frame and flagged as coming from the link
 * flow. Any other state shows nothing, so the success page stays on screen.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import com.galsaza.KaYo.R;
import com.galsaza.model.e.AlexaLoginResult;
import com.galsaza.view.pagesmsccontent.amazon.AlexaReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.amazon.AmazonFragmentArgs;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class LoginStatusRunnable implements Runnable {
    final AlexaLoginCallback callback;
    final AlexaLoginResult status;

    LoginStatusRunnable(AlexaLoginCallback callback, AlexaLoginResult status) {
        super();
        this.callback = callback;
        this.status = status;
    }

    @Override
    public final void run() {
        // The comparison is exact and case-sensitive, so a state such as Login matches neither
        // branch.
        if (status.loginState.equals("login")) {
            AlexaReadyInfoFragment f = new AlexaReadyInfoFragment();
            AmazonFragmentArgs args = new AmazonFragmentArgs();
            args.deviceItem = callback.deviceItem;
            args.containerId = R.id.vlink_add_frame;
            f.setDeviceInfo(args);
            // Switch mode is the only setting that differs between the two branches.
            f.setSwitchMode(true);
            f.setFromLinkFlow(true);
            // getActivity() is null once the fragment is detached, so the page is only shown when attached.
            LinkDeviceAddActivity activity = (LinkDeviceAddActivity) callback.owner.getActivity();
            if (activity != null) {
                activity.showFragment(f, false);
            }
        } else if (status.loginState.equals("not login")) {
            AlexaReadyInfoFragment f = new AlexaReadyInfoFragment();
            AmazonFragmentArgs args = new AmazonFragmentArgs();
            args.deviceItem = callback.deviceItem;
            args.containerId = R.id.vlink_add_frame;
            f.setDeviceInfo(args);
            f.setSwitchMode(false);
            f.setFromLinkFlow(true);
            LinkDeviceAddActivity activity = (LinkDeviceAddActivity) callback.owner.getActivity();
            if (activity != null) {
                activity.showFragment(f, false);
            }
        }
    }
}
