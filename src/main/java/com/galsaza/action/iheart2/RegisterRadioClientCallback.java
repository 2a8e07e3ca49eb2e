/*
 * Passes a client registration response to IHeartApi.parseClientInstance when the body contains
 * clientInstanceId or when no listener was given; the listener itself is never called. Malformed
 * JSON is printed, and request failures are logged.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.utils.http.ApiCallback;

final class RegisterRadioClientCallback extends ApiCallback {
    final RegisterListener listener;

    RegisterRadioClientCallback(RegisterListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        String response = (String) result;
        try {
            JSONObject json = new JSONObject(response);
            // With a listener set, a body without clientInstanceId is skipped; with a null
            // listener, the same body is parsed anyway.
            if (json.has("clientInstanceId") || this.listener == null) {
                IHeartApi.parseClientInstance(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        Log.i("IHEART_NEW", "RegisterRadioClient onFailure: " + e.getLocalizedMessage());
    }
}
