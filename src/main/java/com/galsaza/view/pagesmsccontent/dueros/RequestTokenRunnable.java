/*
 * Starts the token request by passing the stored config and tokenResponse.code to
 * DuerosActions.fetchAccessToken. The result is reported to the fragment's TokenRequestCallback.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import com.galsaza.action.dueros.DuerosActions;

final class RequestTokenRunnable implements Runnable {
    final LoginRequestFragment owner;

    RequestTokenRunnable(LoginRequestFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DuerosActions.fetchAccessToken(owner.tokenInfo, owner.tokenResponse.code, owner.tokenCallback);
    }
}
