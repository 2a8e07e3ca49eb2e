/*
 * The result's type differs by step: a String id after registration, a BoxUserInfo after login.
 */
package com.galsaza.action.iheart.api;

/**
 * Hears how one step of the iHeartRadio sign-in ended (the login, the profile, the client
 * registration).
 */
public interface IHeartRequestListener {
	void onSuccess(Object result);

	void onFailure(Exception error);
}
