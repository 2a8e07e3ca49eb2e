/*
 * Handles ConnectMasterAp replies by logging the body on success and the error's cause on failure.
 * Nothing is forwarded, so callers learn nothing of the outcome.
 */
package com.galsaza.action;

import android.util.Log;

import com.galsaza.network.HttpResponseHandler;

final class ConnectMasterApCallback extends HttpResponseHandler {
    ConnectMasterApCallback() {
        super();
    }

    @Override
    public final void onSuccess(String content) {
        super.onSuccess(content);
        Log.i("MUZO-UI", "ConnectMasterAp success " + content);
    }

    @Override
    public final void onFailure(Throwable error) {
        super.onFailure(error);
        Log.i("MUZO-UI", "ConnectMasterAp fail" + error.getCause());
    }
}
