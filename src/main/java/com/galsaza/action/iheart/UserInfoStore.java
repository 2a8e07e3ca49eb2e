/*
 * Saves and loads a speaker's user as one JSON string in private preferences named iheart_users,
 * keyed by the speaker's uuid, so the user outlives the process. Both methods are static and open
 * the preferences through WAApplication.instance on every call.
 */
package com.galsaza.action.iheart;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsaza.app.WAApplication;
import com.galsaza.model.iheart.BoxUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The iHeartRadio user of each speaker, kept in the app's preferences under the speaker's uuid.
 */
public final class UserInfoStore {
	private static UserInfoStore instance;

	private UserInfoStore() {
	}

	public static UserInfoStore getInstance() {
		if (instance == null) {
			instance = new UserInfoStore();
		}
		return instance;
	}

	private static SharedPreferences prefs() {
		return WAApplication.instance.getSharedPreferences("iheart_users", Context.MODE_PRIVATE);
	}

	/**
	 * A later save for the same uuid overwrites the earlier one, and commit writes synchronously.
	 * JSONObject drops a key that is put with a null value, so a null sessionId comes back from
	 * load as "".
	 */
	public static void save(BoxUserInfo user, String uuid) {
		JSONObject json = new JSONObject();
		try {
			json.put("profileId", user.profileId);
			json.put("account", user.account);
			json.put("password", user.password);
			json.put("sessionId", user.sessionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		prefs().edit().putString(uuid, json.toString()).commit();
	}

	/** The speaker's user, or null when none was saved. */
	public static BoxUserInfo load(String uuid) {
		// A uuid that was never saved and text that no longer parses both give null; keys missing
		// from the JSON read as "".
		String text = prefs().getString(uuid, null);
		if (text == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(text);
			BoxUserInfo user = new BoxUserInfo();
			user.profileId = json.optString("profileId");
			user.account = json.optString("account");
			user.password = json.optString("password");
			user.sessionId = json.optString("sessionId");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}

}
