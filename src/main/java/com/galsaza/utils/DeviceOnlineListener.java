/*
 * Reports whether a device came online or the wait for it timed out.
 */
package com.galsaza.utils;

import com.galsaza.model.DeviceInfo;

public interface DeviceOnlineListener
{

    public abstract void onDeviceOnline(DeviceInfo deviceinfo);

    public abstract void onDeviceTimeout();
}
