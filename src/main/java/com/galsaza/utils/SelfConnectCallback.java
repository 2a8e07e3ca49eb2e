package com.galsaza.utils;

import com.galsaza.model.DeviceInfo;

/**
 * Outcome of moving the phone onto a speaker's own access point (WifiPermissionHelper.connect).
 */
public interface SelfConnectCallback
{
    /** The phone is on the speaker's network. */
    public abstract void onConnected(DeviceInfo device);

    /** The phone did not get onto the network in time. */
    public abstract void onFailed();

    /** The network could not be joined: not in range, or no network to join. */
    public abstract void onRejected();
}
