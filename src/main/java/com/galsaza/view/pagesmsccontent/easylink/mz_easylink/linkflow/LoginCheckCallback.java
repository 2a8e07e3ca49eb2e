/*
 * Receives the user-info result for one device and defers handling to the fragment's main-looper
 * handler: errors go to LoadFailedRunnable, results to LoginCheckRunnable. Both runnables reach
 * the fragment and device through this object's fields.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.action.alexa.AlexaCallback;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.e.AlexaLoginResult;

final class LoginCheckCallback implements AlexaCallback {
    final FailedConnectFragment fragment;

    final DeviceInfo deviceInfo;

    LoginCheckCallback(FailedConnectFragment fragment, DeviceInfo deviceInfo) {
        this.fragment = fragment;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final void onError(int errorCode, Exception errorException) {
        fragment.mainHandler.post(new LoadFailedRunnable(this));
    }

    @Override
    public final void onSuccess(AlexaLoginResult result) {
        if (fragment.mainHandler != null) {
            Runnable runnable = new LoginCheckRunnable(this, result);
            fragment.mainHandler.post(runnable);
            return;
        }
    }
}
