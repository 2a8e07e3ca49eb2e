/*
 * Passes the device's prompt-setting reply unchanged to the caller's ApiCallback. Both outcomes
 * are dropped when no caller callback was given.
 */
package com.galsaza.action.alexa;

import com.galsaza.utils.http.ApiCallback;

/**
 * Alexa 提示音设置回调
 */
final class PromptCallback extends ApiCallback {

    final ApiCallback callback;

    PromptCallback(ApiCallback callback) {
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
