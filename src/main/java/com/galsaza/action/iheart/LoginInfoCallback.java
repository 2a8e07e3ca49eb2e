/*
 * Chains setLoginInfo into queryLoginInfo. The success map from loading the login playlist is
 * ignored, and the caller's callback instead gets the AccountState of a fresh query with source
 * iHeartRadio, which may save the user again. A failed load reports onFailure without querying.
 */
package com.galsaza.action.iheart;

import com.galsaza.model.DeviceInfo;
import com.galsaza.service.callback.ResultCallback;

import java.util.Map;

/**
 * Once the speaker has taken the user, asks it again for its report.
 */
final class LoginInfoCallback implements ResultCallback {
	final IHeartAction action;
	final DeviceInfo device;
	final PlayInfoCallback callback;

	LoginInfoCallback(IHeartAction action, DeviceInfo device, PlayInfoCallback callback) {
		this.action = action;
		this.device = device;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Map map) {
		action.queryLoginInfo(device, "iHeartRadio", callback);
	}

	@Override
	public final void onFailure(Throwable error) {
		if (callback != null) {
			callback.onFailure();
		}
	}
}
