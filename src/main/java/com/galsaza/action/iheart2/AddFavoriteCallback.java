/*
 * Logs the outcome of an add-favorite request and passes the result or exception unchanged to an
 * optional wrapped callback.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import com.galsaza.utils.http.ApiCallback;

final class AddFavoriteCallback extends ApiCallback {
    /**
     * Wrapped callback; it may be null, so each handler checks it and only logs when it is absent.
     */
    final ApiCallback callback;

    AddFavoriteCallback(ApiCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        Log.i("IHEART_NEW", "addFavorite  onSuccess: " + result);
        if (this.callback != null) {
            this.callback.onSuccess(result);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        Log.i("IHEART_NEW", "addFavorite onFailure :      " + e.getMessage());
        if (this.callback != null) {
            this.callback.onFailure(e);
        }
    }
}
