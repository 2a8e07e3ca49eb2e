/*
 * Checks and changes which Wi-Fi network the phone is on, comparing names with surrounding quotes
 * removed so that a quoted name from the platform matches a bare one. A caller sets the dialog
 * flag and the listener, then calls connect with a device. connect answers through
 * SelfConnectCallback: onRejected for a device without a name, onConnected at once when the phone
 * is already on that network, and otherwise onConnected or onFailed after a WifiSwitcher run. When
 * a progress dialog is shown, it opens before the switch and closes on either outcome.
 */
package com.galsaza.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;

import java.util.List;

/**
 * The phone's side of the speaker access-point setup: is the phone on a network, which scan
 * result carries a name, and moving the phone onto a speaker's own access point.
 */
public final class WifiPermissionHelper
{
	private final Context context;
	private final WifiManager wifiManager;
	/**
	 * Defaults to true, but it only takes effect when the context is an Activity.
	 */
	private boolean showDialog = true;
	/**
	 * May stay null, and every outcome is then dropped.
	 */
	private SelfConnectCallback connectListener;

	public WifiPermissionHelper(Context context)
	{
		this.context = context;
		this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/** True when the phone's current Wi-Fi network has the name (quotes are ignored). */
	public static boolean isConnectedToSsid(Context context, String ssid)
	{
		WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager.getConnectionInfo();
		// A null connection info, a null current name or a null wanted name all count as not
		// connected.
		if (info == null || info.getSSID() == null || ssid == null)
			return false;
		return WAApplication.stripQuotes(info.getSSID()).equals(WAApplication.stripQuotes(ssid));
	}

	/** The last scan's result for the network name, or null when it is not in range. */
	public final ScanResult findScanResult(String ssid)
	{
		List<ScanResult> results = wifiManager.getScanResults();
		if (results == null || ssid == null)
			return null;
		for (ScanResult result : results)
		{
			// Names are compared after quotes are stripped, and the first match in the scan list
			// wins.
			if (result.SSID != null && WAApplication.stripQuotes(result.SSID).equals(WAApplication.stripQuotes(ssid)))
				return result;
		}
		return null;
	}

	/** Whether connect shows a progress dialog while the phone switches networks. */
	public final void setShowDialog(boolean show)
	{
		this.showDialog = show;
	}

	public final void setConnectListener(SelfConnectCallback listener)
	{
		this.connectListener = listener;
	}

	/**
	 * Moves the phone onto the speaker's own access point (its ssid, open network) and tells the
	 * listener how it went.
	 */
	public final void connect(final DeviceInfo device)
	{
		// A missing or empty name is refused before any network work is done.
		if (device == null || device.ssid == null || device.ssid.length() == 0)
		{
			if (connectListener != null)
				connectListener.onRejected();
			return;
		}
		// When the phone is already on the network, both the switch and the dialog are skipped.
		if (isConnectedToSsid(context, device.ssid))
		{
			if (connectListener != null)
				connectListener.onConnected(device);
			return;
		}
		// Captured once, so the closing calls in the callbacks match whether a dialog was actually
		// opened, even if setShowDialog changes meanwhile.
		final boolean dialog = showDialog && context instanceof Activity;
		if (dialog)
		{
			String message = context.getString(R.string.wifi_switch_to_start) + "\n" + device.ssid;
			WAApplication.instance.showProgressDialog((Activity) context, true, message);
		}
		// The name is passed with its quotes stripped, together with an empty passphrase.
		new WifiSwitcher(context, WAApplication.stripQuotes(device.ssid), "", new WifiSwitcherListener()
		{
			@Override
			public void onWifiConnected()
			{
				if (dialog)
					WAApplication.instance.showProgressDialog((Activity) context, false, null);
				if (connectListener != null)
					connectListener.onConnected(device);
			}

			@Override
			public void onWifiFailed()
			{
				if (dialog)
					WAApplication.instance.showProgressDialog((Activity) context, false, null);
				if (connectListener != null)
					connectListener.onFailed();
			}
		}).start();
	}
}
