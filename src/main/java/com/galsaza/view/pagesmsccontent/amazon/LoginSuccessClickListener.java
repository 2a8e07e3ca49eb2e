/*
 * Opens the far-field option page when Next is tapped on the login success page.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.View;

import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

/**
 * Next button handler. In both branches it opens the far-field page with the same deviceInfo
 * and the logged-in flag as its standalone (setup-flow) flag.
 */
final class LoginSuccessClickListener implements View.OnClickListener {
    final AlexaLoginSuccessFragment fragment;

    @Override
    public final void onClick(View view) {
        // When logged in, the host must be a LinkDeviceAddActivity, which shows the page itself.
        // Otherwise the page replaces the fragment in deviceInfo.containerId, so deviceInfo must
        // be set.
        if (this.fragment.isLoggedIn()) {
            AlexaOptionFarFieldFragment nextStepFragment = new AlexaOptionFarFieldFragment();
            nextStepFragment.deviceInfo = this.fragment.deviceInfo;
            // Inside this branch the flag is always true.
            nextStepFragment.setStandalone(this.fragment.isLoggedIn());
            ((LinkDeviceAddActivity) this.fragment.getActivity()).showFragment(nextStepFragment, false);
        }
        else {
            AlexaOptionFarFieldFragment nextStepFragment = new AlexaOptionFarFieldFragment();
            nextStepFragment.deviceInfo = this.fragment.deviceInfo;
            // Inside this branch the flag is always false.
            nextStepFragment.setStandalone(this.fragment.isLoggedIn());
            FragmentNavigator.replaceFragment(this.fragment.getActivity(), fragment.deviceInfo.containerId, nextStepFragment, false);
        }
    }

    LoginSuccessClickListener(AlexaLoginSuccessFragment fragment) {
        this.fragment = fragment;
    }
}
