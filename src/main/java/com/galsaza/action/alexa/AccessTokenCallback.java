/*
 * Passes the device's reply to the set-access-token command straight through to the caller's
 * ApiCallback. Both success and failure are dropped silently when no caller callback was given.
 */
package com.galsaza.action.alexa;

import com.galsaza.utils.http.ApiCallback;

/**
 * Alexa 设置 Token 回调
 */
final class AccessTokenCallback extends ApiCallback {

    final ApiCallback callback;

    AccessTokenCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        if (null != callback) callback.onSuccess(data);
    }

    @Override
    public void onFailure(Exception error) {
        if (null != callback) callback.onFailure(error);
    }
}
