/*
 * Receives a login check for one device and forwards either outcome to the fragment's handler.
 * Failures post a LoginFailedRunnable; successes post a LoginStateRunnable with the result. The
 * device is kept so those runnables can pass it on.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import com.galsaza.action.alexa.AlexaCallback;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.e.AlexaLoginResult;

final class LoginCheckCallback implements AlexaCallback {
    final EasyLinkFragment owner;
    final DeviceInfo device;

    LoginCheckCallback(EasyLinkFragment owner, DeviceInfo device) {
        super();
        this.owner = owner;
        this.device = device;
    }

    @Override
    public final void onError(int code, Exception error) {
        owner.handler.post(new LoginFailedRunnable(this));
    }

    @Override
    public final void onSuccess(AlexaLoginResult result) {
        if (owner.handler != null)
            owner.handler.post(new LoginStateRunnable(this, result));
    }
}
