/*
 * Bridges a service ResultCallback to a QobuzUserCallback for fetching account data, parsing the
 * map's Result entry into a QobuzUserInfo.
 */
package com.galsaza.action.qobuz;

import android.util.Log;

import com.galsaza.model.qobuz.QobuzUserInfo;
import com.galsaza.service.callback.ResultCallback;

import java.util.Map;

final class QobuzUserInfoCallback
    implements ResultCallback
{

    final QobuzUserCallback callback;

    QobuzUserInfoCallback(QobuzUserCallback qobuzusercallback)
    {
        callback = qobuzusercallback;
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        // Only the original throwable's message is kept; its type and stack trace are not passed
        // on.
        if(callback != null)
            callback.onFailure(new Exception(throwable.getMessage()));
    }

    @Override
    public final void onSuccess(Map map)
    {
        if(callback != null)
        {
            // Needs a non-null Result entry in the map, or toString throws NullPointerException.
            String s = map.get("Result").toString();
            // The result may hold account credentials, so only its size is logged
            Log.i("Qobuz", "getUserInfo: received " + s.length() + " chars");
            QobuzUserInfo userInfo = QobuzJsonParser.parseUserInfo(s);
            callback.onSuccess(userInfo);
        }
    }
}
