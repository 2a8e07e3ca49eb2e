/*
 * Parses a JSON response into a SkipLimit with IHeartApi.parseResponseInfo and hands it to a
 * response listener. Without a listener nothing is parsed. Malformed JSON is only printed, and
 * request failures are ignored.
 */
package com.galsaza.action.iheart2;

import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.utils.http.ApiCallback;

final class ParseCallback extends ApiCallback {
    final ResponseListener listener;

    ParseCallback(ResponseListener responseListener) {
        this.listener = responseListener;
    }

    @Override
    public final void onSuccess(Object result) {
        String response = (String) result;
        if (this.listener != null) {
            try {
                // The whole body must be a JSON object; otherwise the listener gets no callback.
                com.galsaza.model.iheart.SkipLimit info = IHeartApi.parseResponseInfo(new JSONObject(response));
                this.listener.onResponse(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(Exception e) {
    }
}
