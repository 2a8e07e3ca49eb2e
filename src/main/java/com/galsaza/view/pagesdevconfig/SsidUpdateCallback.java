/*
 * Handles the reply to an SSID change request. On failure it prints the trace and reports through
 * AboutDeviceActivity.onSsidChangeFailed. On success it starts a ReconnectTimer for the device
 * that runs ReconnectTask at once and then every 3000 ms.
 */
package com.galsaza.view.pagesdevconfig;

final class SsidUpdateCallback extends com.galsaza.network.HttpResponseHandler {
	
	final SsidChangeListener ssidListener;
	final String deviceUdn;

	SsidUpdateCallback(SsidChangeListener ssidListener, String deviceUdn) {
		this.ssidListener = ssidListener;
		this.deviceUdn = deviceUdn;
	}

	@Override
	public final void onFailure(Throwable error) {
		super.onFailure(error);
		error.printStackTrace();
		AboutDeviceActivity.onSsidChangeFailed(this.ssidListener.activity);
	}

	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		ReconnectTimer reconnectTimer = new ReconnectTimer(this.ssidListener.activity, this.deviceUdn);
		reconnectTimer.scheduleAtFixedRate(new ReconnectTask(reconnectTimer), 0L, 3000L);
	}
}
