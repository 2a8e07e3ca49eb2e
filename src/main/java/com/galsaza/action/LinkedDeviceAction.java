/*
 * Hands the address a just-linked speaker reported to the UPnP searcher, which searches that
 * address directly.
 */
package com.galsaza.action;

import com.galsaza.app.WAApplication;

/**
 * The speaker just linked by the setup: once it has told its address, the UPnP search also asks
 * that address directly, so the speaker is found even where the multicast search does not reach.
 */
public final class LinkedDeviceAction {
    public static final LinkedDeviceAction instance = new LinkedDeviceAction();

    private LinkedDeviceAction() {
    }

    public void setDeviceIp(String ip) {
        // Goes through WAApplication.instance and its upnpManager, so both must be set up when
        // this is called.
        WAApplication.instance.upnpManager.getSearcher().searchAddress(ip);
    }
}
