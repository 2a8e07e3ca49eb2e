/*
 * Reuses the Alexa sign-in handling for DuerOS results. The status's loginStatus goes through the
 * inherited onLoginState, so "login" finishes the activity and any other value opens the sign-in
 * page.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.action.dueros.DuerosCallback;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.f.AlexaDeviceStatus;

/**
 * The speaker's voice-assistant state after the network step (DuerOS builds): a speaker not
 * signed in gets the sign-in page; a signed-in one ends the setup.
 */
final class DuerosUserInfoCallback extends AlexaUserInfoCallback implements DuerosCallback {

	DuerosUserInfoCallback(LinkConnectNetworkFragment fragment, DeviceInfo device) {
		super(fragment, device);
	}

	@Override
	public void onSuccess(AlexaDeviceStatus result) {
		onLoginState(result.loginStatus);
	}
}
