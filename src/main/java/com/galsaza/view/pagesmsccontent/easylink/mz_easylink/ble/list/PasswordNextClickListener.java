/*
 * Handles Next on the password page. It hides the keyboard, saves the typed password under the
 * current SSID when one is known, and passes the password to the activity. It then pushes a
 * WifiConnectFragment carrying the owner's Bluetooth device.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class PasswordNextClickListener implements View.OnClickListener {
	final WifiPasswordFragment owner;

	@Override
	public final void onClick(View v) {
		owner.hideKeyboard();

		String pwd = owner.pwdInput.getText().toString();

		if (owner.ssid != null) {
			owner.pwdStore.savePassword(owner.ssid, pwd);
		}
		((LinkDeviceAddActivity) owner.getActivity()).setDeviceName(pwd);

		WifiConnectFragment wifiConnFrag = new WifiConnectFragment();
		wifiConnFrag.setDevice(owner.bluetoothDevice);
		((LinkDeviceAddActivity) owner.getActivity()).showFragment(
				wifiConnFrag, true);
	}

	PasswordNextClickListener(WifiPasswordFragment fragment) {
		super();
		owner = fragment;
	}
}
