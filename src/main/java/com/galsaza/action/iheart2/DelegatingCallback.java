/*
 * Passes a successful response, cast to String, to an optional wrapped callback; failures are
 * dropped and the callback is not told.
 */
package com.galsaza.action.iheart2;

import com.galsaza.utils.http.ApiCallback;

final class DelegatingCallback extends ApiCallback {
    final ApiCallback callback;

    DelegatingCallback(ApiCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        // A result that is not a String makes this cast throw ClassCastException.
        String response = (String) result;
        if (this.callback != null) {
            this.callback.onSuccess(response);
        }
    }

    @Override
    public final void onFailure(Exception e) {
    }
}
