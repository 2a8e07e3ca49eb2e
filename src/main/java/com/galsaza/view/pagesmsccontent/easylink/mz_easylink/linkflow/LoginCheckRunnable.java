/*
 * Turns a login state into the next link-flow screen on the main looper. Both known states show
 * AlexaReadyInfoFragment for the same device in the link frame, differing only in switch mode;
 * nothing is shown if the fragment is detached.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.model.e.AlexaLoginResult;
import com.galsaza.view.pagesmsccontent.amazon.AlexaReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.amazon.AmazonFragmentArgs;
import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class LoginCheckRunnable implements Runnable {
    final LoginCheckCallback parent;
    final AlexaLoginResult result;

    LoginCheckRunnable(LoginCheckCallback parent, AlexaLoginResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public final void run() {

        // "login" sets switch mode true and "not login" sets it false; any other state shows no
        // screen and leaves the flow on the failed-connect fragment.
        if (result.loginState.equals("login")) {
            // The activity and isAdded are both checked, since the result can arrive after the
            // fragment has left its activity.
            if (parent.fragment.getActivity() != null && parent.fragment.isAdded()) {
                AlexaReadyInfoFragment fragment = new AlexaReadyInfoFragment();
                AmazonFragmentArgs amazonFragmentArgs = new AmazonFragmentArgs();
                amazonFragmentArgs.deviceItem = parent.deviceInfo;
                amazonFragmentArgs.containerId = R.id.vlink_add_frame;
                fragment.setDeviceInfo(amazonFragmentArgs);
                fragment.setSwitchMode(true);
                fragment.setFromLinkFlow(true);
                ((LinkDeviceAddActivity) parent.fragment.getActivity()).showFragment(fragment, false);
            }

        } else if (result.loginState.equals("not login")) {
            if (parent.fragment.getActivity() != null && parent.fragment.isAdded()) {
                AlexaReadyInfoFragment fragment = new AlexaReadyInfoFragment();
                AmazonFragmentArgs amazonFragmentArgs = new AmazonFragmentArgs();
                amazonFragmentArgs.deviceItem = parent.deviceInfo;
                amazonFragmentArgs.containerId = R.id.vlink_add_frame;
                fragment.setDeviceInfo(amazonFragmentArgs);
                fragment.setSwitchMode(false);
                fragment.setFromLinkFlow(true);
                ((LinkDeviceAddActivity) parent.fragment.getActivity()).showFragment(fragment, false);
            }
        }
        // Runs for every state; drops any other queued post of this same runnable.
        parent.fragment.mainHandler.removeCallbacks(this);
    }
}
