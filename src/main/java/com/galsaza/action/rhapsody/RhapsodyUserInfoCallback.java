/*
 * Adapts the generic ResultCallback to RhapsodyLoginListener. It turns the speaker's Result text
 * into a user name and any error into an Exception; with no listener, answers are dropped.
 */
package com.galsaza.action.rhapsody;

import com.galsaza.service.callback.ResultCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the user's name from the speaker's Rhapsody report ("Result": {"user"}).
 */
final class RhapsodyUserInfoCallback implements ResultCallback {
	final RhapsodyLoginListener listener;

	RhapsodyUserInfoCallback(RhapsodyLoginListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess(Map map) {
		if (listener == null) {
			return;
		}
		try {
			// A missing Result becomes the text null, which JSONObject rejects, so it ends in
			// onFailure. A missing user gives "".
			listener.onSuccess(new JSONObject(String.valueOf(map.get("Result"))).optString("user"));
		} catch (JSONException e) {
			listener.onFailure(e);
		}
	}

	@Override
	public final void onFailure(Throwable error) {
		if (listener != null) {
			listener.onFailure(new Exception(error.getMessage()));
		}
	}
}
