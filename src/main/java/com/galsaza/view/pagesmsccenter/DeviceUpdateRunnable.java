package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.DeviceInfoExt;

/**
 * Posts a song info refresh for the given device status to a handler.
 */
final class DeviceUpdateRunnable implements Runnable {
    final DeviceInfoExt device;
    final IHeartRadioPlayView owner;

    @Override
    public final void run() {
        owner.updateSongInfo(device);
    }

    DeviceUpdateRunnable(IHeartRadioPlayView mplayview, DeviceInfoExt deviceInfoExt) {
        super();
        this.owner = mplayview;
        device = deviceInfoExt;
    }
}
