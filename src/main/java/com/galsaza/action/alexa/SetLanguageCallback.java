/*
 * Passes the device's language-setting reply unchanged to the caller's ApiCallback. Both success
 * and failure are dropped when no caller callback was given.
 */
package com.galsaza.action.alexa;

import com.galsaza.utils.http.ApiCallback;

/**
 * Alexa 语言设置回调
 */
final class SetLanguageCallback extends ApiCallback {

    final ApiCallback callback;

    SetLanguageCallback(ApiCallback callback) {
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
