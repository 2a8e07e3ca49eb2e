/*
 * Opens the system Wi-Fi settings screen from the select-device step.
 * DirectSelectDeviceFragment.onResume then checks the connection when the user comes back.
 */
package com.galsaza.view.pagesmsccontent.easylink.direct;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class WifiSettingsClickListener implements View.OnClickListener {
	final DirectSelectDeviceFragment fragment;

	WifiSettingsClickListener(DirectSelectDeviceFragment directSelectDeviceFragment) {
		this.fragment = directSelectDeviceFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}
}
