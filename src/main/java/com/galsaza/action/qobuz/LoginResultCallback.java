/*
 * Second step of sign-in: once the speaker accepts the playlist carrying the account, it asks the
 * speaker which user it now holds. The caller therefore hears the resulting user, not the load
 * result, and any refusal becomes one fixed error.
 */
package com.galsaza.action.qobuz;

import com.galsaza.service.DeviceService;
import com.galsaza.service.callback.ResultCallback;

import java.util.Map;

/**
 * Once the speaker has taken the account, asks it which user it is now signed in with.
 */
final class LoginResultCallback implements ResultCallback
{
    final DeviceService provider;
    final QobuzUserCallback callback;

    LoginResultCallback(DeviceService provider, QobuzUserCallback callback)
    {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Map map)
    {
        QobuzAction.queryLoginInfo(provider, "Qobuz", callback);
    }

    @Override
    public final void onFailure(Throwable error)
    {
        if(callback != null)
            callback.onFailure(new Exception("Qobuz login refused"));
    }
}
