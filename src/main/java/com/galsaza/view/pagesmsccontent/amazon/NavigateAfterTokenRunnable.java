/*
 * Picks the page that follows an accepted access token. AlexaAccessTokenCallback posts it on the
 * login fragment's uiHandler, so the fragment switch runs on that handler's thread. In the setup
 * flow the next page is always ChooseLanguageFragment, shown by the LinkDeviceAddActivity host.
 * Otherwise the speaker type from AlexaSpeakerImages decides which page replaces the login
 * fragment in deviceInfo's container.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class NavigateAfterTokenRunnable implements Runnable {
    final AlexaAccessTokenCallback callback;

    @Override
    public final void run() {
        if (callback.parent.isFromSetupFlow()) {

            ChooseLanguageFragment chooseLanguageFragment = new ChooseLanguageFragment();
            chooseLanguageFragment.deviceInfo = callback.parent.deviceInfo;
            // Always true in this branch.
            chooseLanguageFragment.setFromSetupFlow(callback.parent.isFromSetupFlow());
            ((LinkDeviceAddActivity) callback.parent.getActivity()).showFragment(chooseLanguageFragment, false);
        } else {
            // Types 3 and 4 open the device setup page, 1 and 2 the login success page, and 0 the
            // device state page. Any other value leaves the current page in place.
            int type = AlexaSpeakerImages.getSpeakerType(callback.parent.deviceInfo.deviceItem);
            switch (type) {
                case 4:
                case 3: {
                    AlexaDeviceSetupFragment speakerReadyFragment = new AlexaDeviceSetupFragment();
                    speakerReadyFragment.args = callback.parent.deviceInfo;
                    // The flags passed in this branch are always false, because isFromSetupFlow
                    // was false above.
                    speakerReadyFragment.setFromSetupFlow(callback.parent.isFromSetupFlow());
                    FragmentNavigator.replaceFragment(callback.parent.getActivity(), callback.parent.deviceInfo.containerId, speakerReadyFragment, false);
                    break;
                }
                case 2:
                case 1:
                    AlexaLoginSuccessFragment loginSuccessFragment = new AlexaLoginSuccessFragment();
                    loginSuccessFragment.deviceInfo = callback.parent.deviceInfo;
                    // Passing false makes the success page's Next button replace by container
                    // instead of going through LinkDeviceAddActivity.
                    loginSuccessFragment.setLoggedIn(callback.parent.isFromSetupFlow());
                    FragmentNavigator.replaceFragment(callback.parent.getActivity(), callback.parent.deviceInfo.containerId, loginSuccessFragment, false);
                    break;
                case 0:
                    AlexaDeviceStateFragment deviceStateFragment = new AlexaDeviceStateFragment();
                    deviceStateFragment.args = callback.parent.deviceInfo;
                    deviceStateFragment.setFromSetupFlow(callback.parent.isFromSetupFlow());
                    FragmentNavigator.replaceFragment(callback.parent.getActivity(), callback.parent.deviceInfo.containerId, deviceStateFragment, false);
                    break;
            }
        }
    }

    NavigateAfterTokenRunnable(AlexaAccessTokenCallback callback) {
        this.callback = callback;
    }
}
