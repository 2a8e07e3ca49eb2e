/*
 * Connects the phone to one Wi-Fi network and reports the result. start calls connectWiFi once,
 * registers wifiReceiver for Wi-Fi and connectivity broadcasts, then schedules
 * WifiSwitcherConnectTask every 3 seconds. Once wifiConnected is true that task checks the current
 * SSID, calls connectWiFi again while it differs, and on a match or after 45 seconds unregisters
 * the receiver, cancels the timer and notifies the listener. context, ssid, wifiConnected and
 * listener are package-visible so the task and receiver can reach them.
 */
package com.galsaza.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.galsaza.app.WAApplication;
import com.calvato.WifiUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public final class WifiSwitcher
{
	
	private final String logTag = "WiFiSwitcher";
	
	/**是否已连接**/
	boolean wifiConnected = false;

	Context context;
	
	/**目标WIFI SSID**/
	String ssid;
	
	/**目标WIFI 密码**/
	private String password;
	
	/**WIFI管理**/
	private WifiManager wifiManager;
	
	/**结束任务后回调**/
	WifiSwitcherListener listener;

	public final void start()
	{
		connectWiFi();
		Context context = this.context;
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("android.net.wifi.STATE_CHANGE");
		intentfilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// The receiver stays registered until WifiSwitcherConnectTask unregisters it on success or
		// timeout.
		context.registerReceiver(wifiReceiver, intentfilter);
		long l = System.currentTimeMillis();
		Timer timer = new Timer();
		// Delay 0 runs the first poll at once; startTime for the 45-second limit is taken just
		// before scheduling.
		timer.schedule(new WifiSwitcherConnectTask(this, l, timer), 0L, 3000L);
	}

	
	/**
	 * Built in a field initializer, so it exists before the constructor body runs and before start
	 * registers it.
	 */
	final BroadcastReceiver wifiReceiver = new WifiSwitcherReceiver(this);

	final void connectWiFi()
	{
		WifiConfigManager wifiConfigManager = new WifiConfigManager(context);
		// A network already saved for ssid is reused through connectNetwork; only when none is
		// found does the method search the scan results and add a new config.
		WifiConfiguration wconfig = WifiUtils.findConfiguredNetwork(context, ssid);
		if (wconfig == null)
		{
			Log.i("DIRECT_LINK", "WiFiSwitcher connectWiFi--- wconfig == null");
			String newSSID = ssid;
			// startScan only requests a scan, so getScanResults right after it returns the last
			// completed scan, which may not include the target yet; the first SSID equal after
			// WAApplication.stripQuotes is used.
			wifiManager.startScan();
			List<ScanResult> scanResults = wifiManager.getScanResults();
			ScanResult scanResult = null;
			if (scanResults != null)
				for (Iterator<ScanResult> iterator = scanResults.iterator(); iterator.hasNext();)
				{
					ScanResult scanresult = (ScanResult) iterator.next();
					if (!WAApplication.stripQuotes(scanresult.SSID).equals(
							WAApplication.stripQuotes(newSSID)))
						continue;
					scanResult = scanresult;
					break;
				}

			if (scanResult != null)
			{
				Log.i("DIRECT_LINK", "WiFiSwitcher connectWiFi--- scanResult != null");
				// The type from WifiUtils.getSecurityType becomes secu, which createConfiguration
				// handles for 0, 1 and 2.
				int type = WifiUtils.getSecurityType(scanResult);
				WifiConfiguration configuration = wifiConfigManager.createConfiguration(scanResult.SSID, password,
						type);
				wifiConfigManager.addAndEnableNetwork(configuration);
			} else
			{
				// With no match nothing is added this time; a later call from the poll task may
				// find the network.
				Log.i("DIRECT_LINK", "WiFiSwitcher connectWiFi--- scanResult == null");
			}
		} else
		{
			Log.i("DIRECT_LINK", "WiFiSwitcher connectWiFi--- wconfig != null");
			wifiConfigManager.connectNetwork(wconfig);
		}
	}

	/**
	 * @param context 上下文
	 * @param ssid wifi的名称
	 * @param password wifi的密码
	 * @param listener 结束任务后回调
	 */
	public WifiSwitcher(Context context, String ssid, String password, WifiSwitcherListener listener)
	{
		this.context = context;
		this.ssid = ssid;
		this.password = password;
		this.listener = listener;
		
		wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	}
}
