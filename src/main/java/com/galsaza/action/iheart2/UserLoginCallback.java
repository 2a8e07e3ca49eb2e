/*
 * Builds the signed-in user from the login answer and the account and password given to the
 * request, then passes it, or the failure, to IHeartApi.loginListener as it stands when the answer
 * arrives.
 */
package com.galsaza.action.iheart2;

import com.galsaza.action.iheart.api.IHeartRequestListener;
import com.galsaza.model.iheart.BoxUserInfo;
import com.galsaza.utils.http.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a login answer ({"profileId", "sessionId"}) into the signed-in user, for whoever listens
 * to the login then.
 */
final class UserLoginCallback extends ApiCallback {
	/**
	 * Kept from the request because the answer holds only the ids; both are copied into the user
	 * that is built.
	 */
	final String account;
	final String password;

	UserLoginCallback(String account, String password) {
		this.account = account;
		this.password = password;
	}

	@Override
	public final void onSuccess(Object result) {
		IHeartRequestListener listener = IHeartApi.loginListener;
		try {
			JSONObject json = new JSONObject((String) result);
			BoxUserInfo user = new BoxUserInfo();
			user.account = account;
			user.password = password;
			// Both ids are required: if either is missing, getString throws, so the listener gets
			// onFailure and no user.
			user.profileId = json.getString("profileId");
			user.sessionId = json.getString("sessionId");
			if (listener != null) {
				listener.onSuccess(user);
			}
		} catch (JSONException e) {
			if (listener != null) {
				listener.onFailure(e);
			}
		}
	}

	@Override
	public final void onFailure(Exception e) {
		IHeartRequestListener listener = IHeartApi.loginListener;
		if (listener != null) {
			listener.onFailure(e);
		}
	}
}
