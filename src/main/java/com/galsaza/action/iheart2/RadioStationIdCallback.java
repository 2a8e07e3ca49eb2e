/*
 * Parses a radio station id from the response with IHeartApi.parseRadioStationId and passes it as
 * a String to a wrapped callback. An empty body gives onSuccess(null) without parsing. Request
 * failures are logged and forwarded unchanged.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import com.galsaza.utils.http.ApiCallback;

final class RadioStationIdCallback extends ApiCallback {
    final ApiCallback callback;

    RadioStationIdCallback(ApiCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        String response = (String) result;
        // An empty body skips parsing entirely and takes the same null path as an empty parsed id.
        if (response.isEmpty() && this.callback != null) {
            this.callback.onSuccess(null);
        } else {
            Log.i("IHEART_NEW", "getRadioStationId  onSuccess: " + response);
            String radioStationId = IHeartApi.parseRadioStationId(response);
            // A null or empty parsed id is reported as success with null, like an empty body.
            if (radioStationId != null && radioStationId.length() != 0) {
                Log.i("IHEART_NEW", "getRadioStationId radioStationId: " + radioStationId);
                if (this.callback != null) {
                    this.callback.onSuccess(radioStationId);
                }
            } else if (this.callback != null) {
                this.callback.onSuccess(null);
            }
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // The failure is logged first, then passed on unchanged.
        Log.i("IHEART_NEW", "getRadioStationId onFailure : " + e.getMessage());
        if (this.callback != null) {
            this.callback.onFailure(e);
        }
    }
}
