/*
 * Polls the connection state of a WifiSwitch on its Timer. After 45 seconds from startTime it
 * unregisters the switch's receiver and cancels the timer. Until then, once the switch's
 * connecting flag is set, it compares the current SSID with targetSsid: on a match it stops
 * polling and hands over to WifiSwitchDeviceTask on a new 2-second timer, otherwise it calls
 * connectWifi again.
 */
package com.galsaza.utils;

import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

final class WifiSwitchConnectTask extends TimerTask
{

    final Timer timer;
    final long startTime;
    final WifiSwitch switcher;

    @Override
    public final void run()
    {
        // The timeout branch ends the task with no callback, and the else keeps a timed-out tick
        // from also checking the connection.
        if (System.currentTimeMillis() - startTime > 45000L)
        {
            WifiSwitch wifiswitch = switcher;
            switcher.context.unregisterReceiver(wifiswitch.receiver);
            timer.cancel();
            Log.i("DIRECT_LINK", "WiFiSwitch startTimer--- wifi connect timeout!");
        } else
        if (switcher.connecting)
        {
            Log.i("DIRECT_LINK", "WiFiSwitch startTimer--- wifi is connected");
            WifiManager wifimanager = (WifiManager)switcher.context.getSystemService("wifi");
            if (wifimanager != null)
            {
                String s = wifimanager.getConnectionInfo().getSSID();
                // getSSID wraps a UTF-8 name in double quotes, so every quote is removed before
                // comparing with targetSsid.
                s = s.replaceAll("\"", "");
                Log.i("DIRECT_LINK", (new StringBuilder("WiFiSwitch startTimer--- want to connect to ")).append(switcher.targetSsid).append(" current wifi is ").append(s).toString());
                if (switcher.targetSsid.equals(s))
                {
                    Log.i("DIRECT_LINK", "WiFiSwitch startTimer--- wifi connect successfully");
                    WifiSwitch wifiswitch1 = switcher;
                    switcher.context.unregisterReceiver(wifiswitch1.receiver);
                    timer.cancel();
                    WifiSwitch wifiswitch2 = switcher;
                    // The device phase gets its own 45-second budget from this moment, with a
                    // first check at once (delay 0) and then every 2000 ms.
                    long l = System.currentTimeMillis();
                    Timer timer1 = new Timer();
                    timer1.schedule(new WifiSwitchDeviceTask(wifiswitch2, l, timer1), 0L, 2000L);
                } else
                {
                    Log.i("DIRECT_LINK", "WiFiSwitch startTimer--- not connected to correct wifi, go on...");
                    switcher.connectWifi();
                }
            }
        }
    }

    WifiSwitchConnectTask(WifiSwitch wifiswitch, long l, Timer timer1)
    {
        switcher = wifiswitch;
        startTime = l;
        timer = timer1;
    }
}
