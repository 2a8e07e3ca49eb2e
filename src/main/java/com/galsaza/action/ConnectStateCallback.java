/*
 * Wraps a caller's handler for wlanGetConnectState replies. It overrides the raw status, headers
 * and body callbacks, so each result is logged and then passed on unchanged to the optional
 * handler.
 */
package com.galsaza.action;

import android.util.Log;

import com.galsaza.network.HttpResponseHandler;

import org.apache.http.Header;

final class ConnectStateCallback extends HttpResponseHandler {
    final HttpResponseHandler callback;

    ConnectStateCallback(HttpResponseHandler callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        Log.i("MUZO-UI", "getConnectState fail " + error.getMessage());
        if (callback != null) {
            callback.onFailure(statusCode, headers, responseBody, error);
        }

    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        // The body is decoded with the platform default charset only for the log; the forwarded
        // bytes are untouched.
        Log.i("MUZO-UI", "getConnectState success " + new String(responseBody));
        if (callback != null) {
            callback.onSuccess(statusCode, headers, responseBody);
        }
    }
}
