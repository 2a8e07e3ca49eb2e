package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.DeviceInfoExt;

/**
 * Runnable that refreshes the displayed tick time from the given device status.
 */
final class TickTimeRunnable implements Runnable {
    final DeviceInfoExt device;
    final IHeartRadioPlayView owner;

    @Override
    public final void run() {
        IHeartRadioPlayView.updateTickTime(this.owner, device);
    }

    TickTimeRunnable(IHeartRadioPlayView mplayview, DeviceInfoExt deviceInfoExt) {
        super();
        this.owner = mplayview;
        device = deviceInfoExt;
    }
}
