/*
 * Passes the device's ASR status reply unchanged to the caller's ApiCallback. Both outcomes are
 * dropped when no caller callback was given.
 */
package com.galsaza.action.alexa;

import com.galsaza.utils.http.ApiCallback;

/**
 * Alexa ASR 状态回调
 */
final class AsrStatusCallback extends ApiCallback {

    final ApiCallback callback;

    AsrStatusCallback(ApiCallback callback) {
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
