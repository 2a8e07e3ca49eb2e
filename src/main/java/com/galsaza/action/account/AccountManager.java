/*
 * Looks up the speaker's DeviceService and forwards a user-info request with a fixed source name;
 * the reply goes straight to the caller's ResultCallback.
 */
package com.galsaza.action.account;

import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceService;
import com.galsaza.service.DlnaManager;
import com.galsaza.service.callback.ResultCallback;

/**
 * Douban FM on a speaker: which Douban user the speaker is signed in with.
 */
public final class AccountManager {

	/**
	 * Asks the speaker for its Douban user (GetUserInfo); the reply's "Result" describes it. Without
	 * the speaker's service the callback fails at once.
	 */
	public static void queryLoginInfo(DeviceInfo device, ResultCallback callback) {
		// A null device is treated like a speaker without a service.
		DeviceService service = device == null ? null : DlnaManager.getInstance().getDeviceService(device.uuid);
		if (service == null) {
			callback.onFailure(new Exception("dlna service is null"));
			return;
		}
		service.requestUserInfo("Douban", callback);
	}
}
