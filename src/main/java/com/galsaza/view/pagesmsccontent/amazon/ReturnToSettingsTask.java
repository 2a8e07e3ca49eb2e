/*
 * Runs on the fragment's handler after a successful sign-out. If the fragment still has an
 * activity, it replaces the view in device.containerId with an AlexaReadyInfoFragment that carries
 * the same device arguments and link-mode flag.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class ReturnToSettingsTask implements Runnable {
    final AlexaLogOutCallback callback;

    ReturnToSettingsTask(AlexaLogOutCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback.fragment.getActivity() != null) {
            AlexaReadyInfoFragment infoFragment = new AlexaReadyInfoFragment();
            infoFragment.deviceInfo = callback.fragment.device;
            infoFragment.setFromLinkFlow(callback.fragment.isLinkDeviceMode());
            FragmentNavigator.replaceFragment(callback.fragment.getActivity(), callback.fragment.device.containerId, infoFragment, false);
        }
    }
}
