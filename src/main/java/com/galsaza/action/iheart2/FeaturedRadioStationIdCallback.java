/*
 * Reads the id field from a featured-station JSON response and passes it as a String to a wrapped
 * callback. An empty body gives onSuccess(null). A missing or empty id, or malformed JSON, calls
 * nothing, while request failures are forwarded.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.utils.http.ApiCallback;

final class FeaturedRadioStationIdCallback extends ApiCallback {
    final ApiCallback callback;

    FeaturedRadioStationIdCallback(ApiCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        String response = (String) result;
        if (response.isEmpty() && this.callback != null) {
            this.callback.onSuccess(null);
        } else {
            Log.i("IHEART_NEW", "getFeaturedRadioStationId  onSuccess: " + response);
            String stationId = null;
            try {
                JSONObject json = new JSONObject(response);
                if (json.has("id")) {
                    stationId = json.getString("id");
                    Log.i("IHEART_NEW", "getFeaturedRadioStationId  id: " + stationId);
                }

                // Unlike the empty-body case, a missing or empty id ends without any callback
                // instead of reporting null.
                if (this.callback == null || stationId == null || stationId.length() <= 0) {
                    return;
                }

                this.callback.onSuccess(stationId);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // The failure is logged first, then passed on unchanged.
        Log.i("IHEART_NEW", "getFeaturedRadioStationId onFailure : " + e.getMessage());
        if (this.callback != null) {
            this.callback.onFailure(e);
        }
    }
}
