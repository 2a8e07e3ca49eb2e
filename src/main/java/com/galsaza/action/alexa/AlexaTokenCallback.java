/*
 * Converts the JSON reply from the token endpoint into an AlexaLoginResult for an AlexaCallback,
 * copying only the token fields that are present.
 */
package com.galsaza.action.alexa;

import com.galsaza.model.e.AlexaLoginResult;
import com.galsaza.utils.http.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Alexa Token 结果处理逻辑
 */
final class AlexaTokenCallback extends ApiCallback {

    final AlexaCallback callback;

    AlexaTokenCallback(AlexaCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception error) {
        // Transport failures are reported with code -1001 and the original exception.
        if (null != callback) callback.onError(-1001, error);
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject object;
        String json = (String) data;
        AlexaLoginResult result = new AlexaLoginResult();
        try {
            object = new JSONObject(json);
            // kind marks this as a token result; AlexaActions.parseResult never sets it.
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
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs even when parsing fails, so the caller always gets onSuccess. A reply that is
            // not JSON yields a result with no fields set, not an error.
            callback.onSuccess(result);
        }
    }
}
