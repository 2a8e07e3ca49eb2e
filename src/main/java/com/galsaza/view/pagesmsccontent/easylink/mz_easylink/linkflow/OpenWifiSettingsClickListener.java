package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.Intent;
import android.view.View;

/**
 * Listens for a click on the "Open Wifi Settings" button.
 */
final class OpenWifiSettingsClickListener implements View.OnClickListener {
	final WifiSettingFragment owner;
	OpenWifiSettingsClickListener(WifiSettingFragment owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(View view) {
		// Opens the system Wi-Fi settings screen; the flow picks up again in onResume when the
		// user comes back.
		this.owner.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
	}
}
