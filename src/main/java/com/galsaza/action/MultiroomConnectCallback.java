/*
 * Handles replies to the multiroom ConnnectAP command by logging the body on success and the
 * error's cause on failure; no result reaches the caller.
 */
package com.galsaza.action;

import android.util.Log;

import com.galsaza.network.HttpResponseHandler;

final class MultiroomConnectCallback extends HttpResponseHandler {
    MultiroomConnectCallback() {

    }

    @Override
    public final void onSuccess(String content) {
        super.onSuccess(content);
        Log.i("MUZO-UI", "connect multiroom:ConnnectAP success " + content);
    }

    @Override
    public final void onFailure(Throwable error) {
        super.onFailure(error);
        Log.i("MUZO-UI", "connect multiroom:ConnnectAP fail" + error.getCause());
    }
}
