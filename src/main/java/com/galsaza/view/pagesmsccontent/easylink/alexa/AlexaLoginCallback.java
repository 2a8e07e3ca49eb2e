/*
 * Receives the Alexa user-info reply for the device on the success page. Both outcomes run their
 * UI work through the fragment's handler: an error posts LoginFailedRunnable2, and a success posts
 * LoginStatusRunnable with the returned login result.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import com.galsaza.action.alexa.AlexaCallback;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.e.AlexaLoginResult;

final class AlexaLoginCallback implements AlexaCallback {
    final AlexaLinkSuccessFragment owner;
    final DeviceInfo deviceItem;

    AlexaLoginCallback(AlexaLinkSuccessFragment owner, DeviceInfo deviceItem) {
        super();
        this.owner = owner;
        this.deviceItem = deviceItem;
    }

    @Override
    public final void onError(int statusCode, Exception ex) {
        this.owner.handler.post(new LoginFailedRunnable2(this));
    }

    @Override
    public final void onSuccess(AlexaLoginResult loginStatus) {
        if (this.owner.handler != null) {
            this.owner.handler.post(new LoginStatusRunnable(this, loginStatus));
        }
    }
}
