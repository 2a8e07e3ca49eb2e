/*
 * Sits between the speaker's answer and the caller. A success overwrites QobuzAction.user before
 * forwarding, so the next catalogue request uses the new token. A failure leaves the stored user
 * as it was, and a null callback is tolerated.
 */
package com.galsaza.action.qobuz;

import com.galsaza.model.qobuz.QobuzUserInfo;

/**
 * Keeps the user the speaker reports for the catalogue requests, then passes the answer on.
 */
final class UserKeeper implements QobuzUserCallback
{
    final QobuzUserCallback callback;

    UserKeeper(QobuzUserCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(QobuzUserInfo userInfo)
    {
        QobuzAction.user = userInfo;
        if(callback != null)
            callback.onSuccess(userInfo);
    }

    @Override
    public final void onFailure(Exception error)
    {
        if(callback != null)
            callback.onFailure(error);
    }
}
