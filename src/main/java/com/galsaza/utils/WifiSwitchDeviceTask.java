/*
 * Second phase after the Wi-Fi link is confirmed: each tick asks DeviceManager2 for a device
 * stored under the switch's ssid. When found, it cancels its timer, makes that device
 * WAApplication's defaultDevice and calls onDeviceOnline; after 45 seconds without it, it cancels
 * the timer and calls onDeviceTimeout. A null callback only skips the notice.
 */
package com.galsaza.utils;

import android.util.Log;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;

import java.util.Timer;
import java.util.TimerTask;

final class WifiSwitchDeviceTask extends TimerTask
{

    final Timer timer;
    final long startTime;
    final WifiSwitch switcher;

    WifiSwitchDeviceTask(WifiSwitch wifiswitch, long l, Timer timer1)
    {
        switcher = wifiswitch;
        startTime = l;
        timer = timer1;
    }

    @Override
    public final void run()
    {
        if (System.currentTimeMillis() - startTime > 45000L)
        {
            timer.cancel();
            if (switcher.callback != null)
            {
                switcher.callback.onDeviceTimeout();
            }
            Log.i("DIRECT_LINK", "WiFiSwitch startDevTimer--- device online timeout");
        } else
        {
            DeviceInfo deviceinfo = DeviceManager2.getInstance().getDevice(switcher.ssid);
            if (deviceinfo != null)
            {
                timer.cancel();
                Log.i("DIRECT_LINK", (new StringBuilder("WiFiSwitch startDevTimer--- device online success: ")).append(deviceinfo.name).toString());
                // defaultDevice is set before the callback, so a listener that reads it already
                // sees the new device.
                WAApplication.instance.defaultDevice = deviceinfo;
                if (switcher.callback != null)
                {
                    switcher.callback.onDeviceOnline(deviceinfo);
                    return;
                }
            } else
            {
                Log.i("DIRECT_LINK", "WiFiSwitch startDevTimer--- device not online, go on...");
                return;
            }
        }
    }
}
