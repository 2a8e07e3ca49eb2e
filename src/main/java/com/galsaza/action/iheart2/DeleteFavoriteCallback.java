/*
 * Logs the outcome of a delete-favorite request and forwards the result or exception unchanged to
 * an optional wrapped callback.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import com.galsaza.utils.http.ApiCallback;

final class DeleteFavoriteCallback extends ApiCallback {
    /**
     * Wrapped callback; it may be null, and each handler checks it before forwarding.
     */
    final ApiCallback callback;

    DeleteFavoriteCallback(ApiCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        // The success log leaves out the response body.
        Log.i("IHEART_NEW", "deleteFavorite onSuccess: ");
        if (this.callback != null) {
            this.callback.onSuccess(result);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        Log.i("IHEART_NEW", "deleteFavorite onFailure: " + e.getMessage());
        if (this.callback != null) {
            this.callback.onFailure(e);
        }
    }
}
