/*
 * Adapts the DLNA user-info reply to an AlexaCallback. The map's Result value is parsed into a
 * login state, and any failure becomes error -301.
 */
package com.galsaza.action.alexa;

import android.util.Log;

import com.galsaza.model.e.AlexaLoginResult;
import com.galsaza.service.callback.ResultCallback;

import java.util.Map;

/**
 * Alexa 用户信息回调处理逻辑
 */
final class AlexaUserInfoCallback implements ResultCallback {

    final AlexaCallback callback;

    AlexaUserInfoCallback(AlexaCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Map map) {
        if (null != callback) {
            // The map must hold a Result entry; its text goes to AlexaActions.parseResult.
            String data = map.get("Result").toString();
            Log.i("AMAZON_ALEXA", "getUserInfo  onSuccess: " + data);
            AlexaLoginResult result = AlexaActions.parseResult(data);
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        Log.i("AMAZON_ALEXA", "getUserInfo  onFailure: " + error.getLocalizedMessage());
        if (null != callback) {
            // The original error is only logged; the caller gets a fixed message.
            callback.onError(-301, new Exception("Get User Info Failed."));
        }
    }

}
