/*
 * Click handler for Next on the setup pages. It builds the far-field page, passes it the same
 * AmazonFragmentArgs, and picks how to show it from the page's fromSetupFlow flag.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.View;

import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

/**
 * Next on the device setup and device state pages: the far-field page follows, in the add-speaker
 * flow through that flow's activity, otherwise in the Alexa pages' container.
 */
final class DeviceSetupNextListener implements View.OnClickListener {
    final AlexaDeviceSetupFragment fragment;

    DeviceSetupNextListener(AlexaDeviceSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AlexaOptionFarFieldFragment next = new AlexaOptionFarFieldFragment();
        next.deviceInfo = fragment.args;
        // Standalone mirrors fromSetupFlow, so the far-field page learns which flow opened it.
        next.setStandalone(fragment.fromSetupFlow);
        // This branch casts the host to LinkDeviceAddActivity, so fromSetupFlow must only be true
        // under that activity.
        if (fragment.fromSetupFlow) {
            ((LinkDeviceAddActivity) fragment.getActivity()).showFragment(next, false);
        } else {
            // Outside the setup flow the page replaces whatever fills args.containerId.
            FragmentNavigator.replaceFragment(fragment.getActivity(), fragment.args.containerId, next, false);
        }
    }
}
