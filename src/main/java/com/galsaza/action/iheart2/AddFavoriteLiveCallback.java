/*
 * Logs the outcome of a live add-favorite request and forwards the result or exception unchanged
 * to an optional wrapped callback.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import com.galsaza.utils.http.ApiCallback;

final class AddFavoriteLiveCallback extends ApiCallback {
    /**
     * Wrapped callback; it may be null, and each handler checks it before forwarding.
     */
    final ApiCallback callback;

    AddFavoriteLiveCallback(ApiCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        Log.i("IHEART_NEW", "addFavoriteLIVE onSuccess: " + result);
        if (this.callback != null) {
            this.callback.onSuccess(result);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Failures log the localized message rather than the plain message.
        Log.i("IHEART_NEW", "addFavoriteLIVE onFailure: " + e.getLocalizedMessage());
        if (this.callback != null) {
            this.callback.onFailure(e);
        }
    }
}
