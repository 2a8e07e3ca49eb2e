/*
 * Holds a PlayStatus snapshot and, when run (typically posted to a handler), passes it to the
 * owner's updateSongInfo.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

final class DeviceUpdateRunnable implements Runnable {
    final PlayStatus device;
    final IHeartRadioPlayView owner;

    @Override
    public final void run() {
        owner.updateSongInfo(device);
    }

    DeviceUpdateRunnable(IHeartRadioPlayView mplayview, PlayStatus deviceInfoExt) {
        super();
        this.owner = mplayview;
        device = deviceInfoExt;
    }
}
