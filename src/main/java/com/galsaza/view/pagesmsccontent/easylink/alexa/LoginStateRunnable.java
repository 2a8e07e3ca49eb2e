/*
 * Maps the login state string to the ready page: "login" shows it as logged in, and "not login"
 * shows it as not logged in.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import com.galsaza.model.e.AlexaLoginResult;

final class LoginStateRunnable implements Runnable {
    final LoginCheckCallback callback;
    final AlexaLoginResult result;

    LoginStateRunnable(LoginCheckCallback callback, AlexaLoginResult result) {
        super();
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        // Any other state value shows nothing.
        if (result.loginState.equals("login"))
            callback.owner.showReadyPage(callback.device, true);
        else
        if (result.loginState.equals("not login"))
            callback.owner.showReadyPage(callback.device, false);
    }
}
