/*
 * Converts the Baidu token reply into an AlexaDeviceStatus marked as an access_token result for a
 * DuerosCallback, copying only the token fields that are present.
 */
package com.galsaza.action.dueros;

import com.galsaza.model.f.AlexaDeviceStatus;
import com.galsaza.utils.http.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dueros Token 结果处理逻辑
 */
final class DuerosTokenCallback extends ApiCallback {

    final DuerosCallback callback;

    DuerosTokenCallback(DuerosCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception error) {
        // Both transport failures and parse failures end here with code -301.
        if (null != callback) callback.onError(-301, error);
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject object;
        String json = (String) data;
        try {
            object = new JSONObject(json);
            AlexaDeviceStatus result = new AlexaDeviceStatus();
            result.kind = "access_token";
            if (object.has("access_token")) {
                result.accessToken = object.getString("access_token");
            }
            if (object.has("refresh_token")) {
                result.refreshToken = object.getString("refresh_token");
            }
            if (object.has("token_type")) {
                result.tokenType = object.getString("token_type");
            }
            if (object.has("expires_in")) {
                result.expiresIn = object.getString("expires_in");
            }
            // Reached only when the reply parsed as JSON, so the caller gets exactly one of
            // onSuccess or onError.
            callback.onSuccess(result);
        } catch (JSONException e) {
            e.printStackTrace();
            // Routes parse errors through onFailure so they share the -301 code and the null
            // check.
            onFailure(e);
        }
    }
}
