/*
 * Handles the reply to a command sent for the device identified by deviceUdn. On failure it only
 * hides the shared progress dialog. On success it calls AboutDeviceActivity.onCommandSent, then
 * starts a ReconnectTimer that runs ReconnectTask at once and then every 3000 ms.
 */
package com.galsaza.view.pagesdevconfig;

import com.galsaza.app.WAApplication;
import com.galsaza.network.HttpResponseHandler;

final class UpgradePollCallback extends HttpResponseHandler {
	
	final AboutDeviceActivity activity;
	final String deviceUdn;

	UpgradePollCallback(AboutDeviceActivity activity, String deviceUdn) {
		this.activity = activity;
		this.deviceUdn = deviceUdn;
		
	}

	@Override
	public final void onFailure(Throwable error) {
		super.onFailure(error);
		WAApplication.instance.showProgressDialog(activity, false, null);
	}

	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		AboutDeviceActivity.onCommandSent(this.activity);
		ReconnectTimer reconnectTimer = new ReconnectTimer(this.activity, this.deviceUdn);
		reconnectTimer.scheduleAtFixedRate(new ReconnectTask(reconnectTimer), 0L, 3000L);
	}
}
