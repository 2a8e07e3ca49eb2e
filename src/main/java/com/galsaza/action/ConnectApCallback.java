/*
 * Logs the result of a wlanConnectApEx request and relays it, as a content string or a throwable,
 * to an optional caller handler. With a null handler it only logs.
 */
package com.galsaza.action;

import android.util.Log;

import com.galsaza.network.HttpResponseHandler;

final class ConnectApCallback extends HttpResponseHandler {
    final HttpResponseHandler callback;

    ConnectApCallback(HttpResponseHandler callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String content) {
        super.onSuccess(content);
        Log.i("MUZO-UI", "connectAp success " + content);
        if (callback != null) {
            callback.onSuccess(content);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        super.onFailure(error);
        Log.i("MUZO-UI", "connectAp fail" + error.getCause());
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
