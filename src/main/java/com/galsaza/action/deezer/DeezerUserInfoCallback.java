/*
 * Parses the "Result" entry of the reply map as JSON into a DeezerLoginInfo and reports it to the
 * listener, or reports the parse or request error instead.
 */
package com.galsaza.action.deezer;

import com.galsaza.model.g.DeezerLoginInfo;
import com.galsaza.service.callback.ResultCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the speaker's Deezer report ("Result": {"user", "userId", "token"}) into a DeezerLoginInfo.
 */
final class DeezerUserInfoCallback implements ResultCallback {
	final DeezerLoginListener listener;

	DeezerUserInfoCallback(DeezerLoginListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess(Map map) {
		if (listener == null) {
			return;
		}
		DeezerLoginInfo info = new DeezerLoginInfo();
		try {
			// A missing Result becomes the text "null", which is not a JSON object, so it ends in
			// onFailure.
			JSONObject json = new JSONObject(String.valueOf(map.get("Result")));
			info.loginName = json.optString("user");
			// userName is a copy of the user value; the reply carries no separate name.
			info.userName = info.loginName;
			info.userId = json.optString("userId");
			info.loginToken = json.optString("token");
		} catch (JSONException e) {
			listener.onFailure(e);
			return;
		}
		listener.onSuccess(info);
	}

	@Override
	public final void onFailure(Throwable error) {
		if (listener != null) {
			// Only the message is kept; the original exception type and stack trace are lost.
			listener.onFailure(new Exception(error.getMessage()));
		}
	}
}
