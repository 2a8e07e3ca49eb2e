/*
 * Turns the profile request's answer into the user's name and passes it, or the failure, to
 * IHeartApi.profileListener. That listener is read when the answer arrives, not when the request
 * is made.
 */
package com.galsaza.action.iheart2;

import com.galsaza.action.iheart.api.IHeartRequestListener;
import com.galsaza.utils.http.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the user's name from a profile answer ({"name"}), for whoever listens to the profile
 * request then.
 */
final class ProfileCallback extends ApiCallback {

	@Override
	public final void onSuccess(Object result) {
		// Read at answer time, so a listener swapped in during the request gets the answer; with
		// none set, the answer is dropped.
		IHeartRequestListener listener = IHeartApi.profileListener;
		try {
			// getString throws when "name" is missing, so a profile without a name reaches the
			// listener as a failure.
			String name = new JSONObject((String) result).getString("name");
			if (listener != null) {
				listener.onSuccess(name);
			}
		} catch (JSONException e) {
			if (listener != null) {
				listener.onFailure(e);
			}
		}
	}

	@Override
	public final void onFailure(Exception e) {
		IHeartRequestListener listener = IHeartApi.profileListener;
		if (listener != null) {
			listener.onFailure(e);
		}
	}
}
