/*
 * Passes the device's set-token reply unchanged to the caller's ApiCallback. Both success and
 * failure are dropped when no caller callback was given.
 */
package com.galsaza.action.dueros;

import com.galsaza.utils.http.ApiCallback;

/**
 * Dueros 设置 Token 回调
 */
final class DuerosForwardCallback extends ApiCallback {

    final ApiCallback callback;

    DuerosForwardCallback(ApiCallback callback) {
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
