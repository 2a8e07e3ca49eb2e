/*
 * Bridges a service ResultCallback to a QobuzUserCallback for logout: the map's Result entry is
 * parsed into a QobuzUserInfo, and any failure is replaced by a fixed logout-failed exception.
 */
package com.galsaza.action.qobuz;

import com.galsaza.model.qobuz.QobuzUserInfo;
import com.galsaza.service.callback.ResultCallback;

import java.util.Map;

final class QobuzLogoutCallback
    implements ResultCallback
{

    final QobuzUserCallback callback;

    QobuzLogoutCallback(QobuzUserCallback qobuzusercallback)
    {
        callback = qobuzusercallback;
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        if(callback != null)
            callback.onFailure(new Exception("User Logout Failed."));
    }

    @Override
    public final void onSuccess(Map map)
    {
        if(callback != null)
        {
            // A map with no Result entry throws NullPointerException on toString.
            QobuzUserInfo userInfo = QobuzJsonParser.parseLogoutResult(map.get("Result").toString());
            callback.onSuccess(userInfo);
        }
    }
}
