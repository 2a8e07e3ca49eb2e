/*
 * Polls a WifiSwitcher on each tick. After 45 seconds from startTime it unregisters the receiver,
 * cancels its timer and calls onWifiFailed. While wifiConnected is true it compares the current
 * SSID with the target, finishing with onWifiConnected on a match and calling connectWiFi again
 * otherwise.
 */
package com.galsaza.utils;

import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

final class WifiSwitcherConnectTask extends TimerTask
{
	final Timer timer;
	
	final long startTime;
	
	final WifiSwitcher switcher;

	@Override
	public final void run()
	{
		if (System.currentTimeMillis() - startTime > 45000L)
		{
			WifiSwitcher wifiswitch = switcher;
			switcher.context.unregisterReceiver(wifiswitch.wifiReceiver);
			timer.cancel();
			Log.i("DIRECT_LINK", "WiFiSwitcher startTimer--- wifi connect timeout!");
			// The return sits inside the listener check, so with no listener a timed-out tick goes
			// on to the connection check below.
			if (switcher.listener != null)
			{
				switcher.listener.onWifiFailed();
				return;
			}
		}
		
		if (switcher.wifiConnected)
		{
			Log.i("DIRECT_LINK", "WiFiSwitcher startTimer--- wifi is connected");
			WifiManager wifimanager = (WifiManager) switcher.context
					.getSystemService("wifi");
			if (wifimanager != null)
			{
				String s = wifimanager.getConnectionInfo().getSSID();
				// getSSID returns a UTF-8 name inside double quotes, so quotes are removed before
				// the comparison; the target ssid is compared as stored.
				s = s.replaceAll("\"", "");
				Log.i("DIRECT_LINK",
						(new StringBuilder("WiFiSwitcher startTimer--- want to connect to [")).append(switcher.ssid)
								.append("] current wifi is [").append(s).append("]").toString());
				if (switcher.ssid.equals(s))
				{
					WifiSwitcher wifiswitch1 = switcher;
					switcher.context.unregisterReceiver(wifiswitch1.wifiReceiver);
					timer.cancel();
					Log.i("DIRECT_LINK", "WiFiSwitcher startTimer--- wifi connect successfully");
					if (switcher.listener != null)
					{
						switcher.listener.onWifiConnected();
					}
				} else
				{
					Log.i("DIRECT_LINK", "WiFiSwitcher startTimer--- not connected to correct wifi, go on...");
					switcher.connectWiFi();
				}
			}
		}
	}

	WifiSwitcherConnectTask(WifiSwitcher wifiswitch, long l, Timer timer1)
	{
		switcher = wifiswitch;
		startTime = l;
		timer = timer1;
	}
}
