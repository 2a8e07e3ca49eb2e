/*
 * Passes the device detail and the access and refresh tokens held in tokenResponse to
 * DuerosActions.setAccessToken. The outcome goes to the fragment's SetTokenCallback, which can
 * post this runnable again on failure.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import com.galsaza.action.dueros.DuerosActions;

final class ExchangeCodeRunnable implements Runnable {
    final LoginRequestFragment owner;

    ExchangeCodeRunnable(LoginRequestFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DuerosActions.setAccessToken(owner.loginState.detail, owner.tokenResponse.accessToken, owner.tokenResponse.refreshToken, owner.setTokenCallback);
    }
}
