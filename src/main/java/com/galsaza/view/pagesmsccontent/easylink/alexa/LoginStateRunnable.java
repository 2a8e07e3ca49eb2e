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
        if (result.status.equals("login"))
            EasyLinkFragment.access$3500(callback.owner, callback.device, true);
        else
        if (result.status.equals("not login"))
            EasyLinkFragment.access$3500(callback.owner, callback.device, false);
    }
}
