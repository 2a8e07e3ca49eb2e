package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.DeviceInfoExt;

/**
 * Runnable that refreshes the volume display from the given device status.
 */
final class VolumeUpdateRunnable implements Runnable {
    final DeviceInfoExt device;
    final IHeartRadioPlayView owner;

    @Override
    public final void run() {
        IHeartRadioPlayView.updateVolume(this.owner, device);
    }

    VolumeUpdateRunnable(IHeartRadioPlayView mplayview, DeviceInfoExt deviceInfoExt) {
        super();
        this.owner = mplayview;
        device = deviceInfoExt;
    }
}
