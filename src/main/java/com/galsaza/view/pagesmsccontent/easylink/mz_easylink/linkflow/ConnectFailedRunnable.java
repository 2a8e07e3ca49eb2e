/*
 * Shows the direct-link failure step when the speaker could not be told to join the router. It
 * first clears the static isLinkConnected flag that DeviceReadyRunnable sets.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.util.Log;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class ConnectFailedRunnable implements Runnable {
    final ConnectApCallback connectCallback;

    ConnectFailedRunnable(ConnectApCallback paramConnectApCallback) {
        connectCallback = paramConnectApCallback;
    }

    @Override
    public void run() {
        // Does nothing once the fragment is detached, because the step switch needs the hosting
        // activity.
        if ((connectCallback.fragment.getActivity() != null) && (connectCallback.fragment.isAdded())) {
            Log.i("setupIsFailed", "---onFailure");
            LinkDeviceAddActivity.isLinkConnected = false;
            ((LinkDeviceAddActivity) connectCallback.fragment.getActivity()).showStep(LinkStep.LINK_DIRECT_FAILED);
        }
    }
}
