/*
 * A lazily created singleton that asks the current player, not a chosen speaker, for its user of a
 * given source. The reply is turned into a login info by DeezerUserInfoCallback.
 */
package com.galsaza.action.deezer;

import com.galsaza.app.WAApplication;
import com.galsaza.service.DeviceService;

/**
 * Deezer on the current speaker: which Deezer user the speaker is signed in with.
 */
public final class DeezerAction {
	private static DeezerAction instance;

	private DeezerAction() {
	}

	public static DeezerAction getInstance() {
		if (instance == null) {
			instance = new DeezerAction();
		}
		return instance;
	}

	/** Asks the current speaker for its user of the service (GetUserInfo). */
	public void queryLoginInfo(String source, DeezerLoginListener listener) {
		// Always the player the application holds as current, so the answer is about that speaker.
		DeviceService service = WAApplication.instance.getCurrentPlayer();
		if (service == null) {
			// With no listener, a missing player is ignored without a callback.
			if (listener != null) {
				listener.onFailure(new Exception("dlna service is null"));
			}
			return;
		}
		service.requestUserInfo(source, new DeezerUserInfoCallback(listener));
	}
}
