/*
 * Runs on the request fragment's handler after the token set call succeeds, and posts the success
 * screen when the login state's total is 0, 1 or 2.
 */
package com.galsaza.view.pagesmsccontent.dueros;

final class CheckLoginStateRunnable implements Runnable {
    final SetTokenCallback callback;

    @Override
    public final void run() {
        // Each of the three accepted totals posts the same success runnable. Any other total posts
        // nothing and leaves the request screen in place.
        if (callback.owner.loginState.total == 1)
            callback.owner.handler.post(new ShowLoginSuccessRunnable(this.callback.owner));
        else if (callback.owner.loginState.total == 0)
            callback.owner.handler.post(new ShowLoginSuccessRunnable(this.callback.owner));
        else if (callback.owner.loginState.total == 2)
            callback.owner.handler.post(new ShowLoginSuccessRunnable(this.callback.owner));
    }

    CheckLoginStateRunnable(SetTokenCallback callback) {
        this.callback = callback;
    }
}
