/*
 * Resolves a speaker by uuid through DlnaManager and asks its DeviceService for the signed-in
 * user; RhapsodyUserInfoCallback reads the reply. The single instance is created on the first
 * getInstance call and holds no state.
 */
package com.galsaza.action.rhapsody;

import com.galsaza.service.DeviceService;
import com.galsaza.service.DlnaManager;

/**
 * Rhapsody (Napster) on a speaker: which user the speaker is signed in with.
 */
public final class RhapsodyAction {
	private static RhapsodyAction instance;

	private RhapsodyAction() {
	}

	public static RhapsodyAction getInstance() {
		if (instance == null) {
			instance = new RhapsodyAction();
		}
		return instance;
	}

	/** Asks the speaker with this uuid for its user of the service (GetUserInfo). */
	public void queryLoginInfo(String uuid, String source, RhapsodyLoginListener listener) {
		DeviceService service = DlnaManager.getInstance().getDeviceService(uuid);
		// An unknown uuid fails at once on the calling thread.
		if (service == null) {
			if (listener != null) {
				listener.onFailure(new Exception("dlna service is null"));
			}
			return;
		}
		service.requestUserInfo(source, new RhapsodyUserInfoCallback(listener));
	}
}
