/*
 * Adapts the DLNA user-info reply to a DuerosCallback. The map's Result value is parsed into a
 * login status, and any failure becomes error -301.
 */
package com.galsaza.action.dueros;

import android.util.Log;

import com.galsaza.model.f.AlexaDeviceStatus;
import com.galsaza.service.callback.ResultCallback;

import java.util.Map;

/**
 * Dueros 用户信息回调处理逻辑
 */
final class DuerosUserInfoCallback implements ResultCallback {

    final DuerosCallback callback;

    DuerosUserInfoCallback(DuerosCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Map map) {
        if (null != callback) {
            // The map must hold a Result entry; its text goes to DuerosActions.parseResult.
            String data = map.get("Result").toString();
            Log.i("APP-UI", "Dueros getUserInfo  onSuccess: " + data);
            AlexaDeviceStatus result = DuerosActions.parseResult(data);
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        Log.i("APP-UI", "dueros getUserInfo  onFailure: " + error.getLocalizedMessage());
        if (null != callback) {
            // The original error is only logged; the caller gets a fixed message.
            callback.onError(-301, new Exception("Get User Info Failed."));
        }
    }
}
