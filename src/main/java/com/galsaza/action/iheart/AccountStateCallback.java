/*
 * Turns the speaker's user report into an AccountState for a PlayInfoCallback, and remembers the
 * reported user for that speaker when the status calls for it. queryLoginInfo builds it with the
 * speaker's uuid, and the callback may be null, in which case the report is only parsed and
 * possibly saved.
 */
package com.galsaza.action.iheart;

import com.galsaza.model.iheart.AccountState;
import com.galsaza.service.callback.ResultCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the speaker's iHeartRadio report ("Result": {"status", "explicit", "account", "password",
 * "profileId", "sessionId"}) into an AccountState.
 */
final class AccountStateCallback implements ResultCallback {
	final String uuid;
	final PlayInfoCallback callback;

	AccountStateCallback(String uuid, PlayInfoCallback callback) {
		this.uuid = uuid;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Map map) {
		AccountState state = new AccountState();
		try {
			// String.valueOf turns a missing Result into the text "null", which is not a JSON
			// object, so that case also ends in the catch and onFailure. Fields absent from the
			// object read as "".
			JSONObject json = new JSONObject(String.valueOf(map.get("Result")));
			state.status = json.optString("status");
			state.explicitContent = json.optString("explicit");
			state.user.account = json.optString("account");
			state.user.password = json.optString("password");
			state.user.profileId = json.optString("profileId");
			state.user.sessionId = json.optString("sessionId");
		} catch (JSONException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFailure();
			}
			return;
		}
		// Only a report with status Auto_Define is written to UserInfoStore under this speaker's
		// uuid; other statuses reach the callback unsaved. optString never gives null, so equals
		// always has a receiver.
		if (state.status.equals("Auto_Define")) {
			UserInfoStore.save(state.user, uuid);
		}
		if (callback != null) {
			callback.onSuccess(state);
		}
	}

	@Override
	public final void onFailure(Throwable error) {
		if (callback != null) {
			callback.onFailure();
		}
	}
}
