/*
 * Holds a PlayStatus and, when run, updates the owner's play button from it.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

final class RefreshDeviceRunnable implements Runnable {
    final PlayStatus device;
    final IHeartRadioPlayView owner;

    RefreshDeviceRunnable(IHeartRadioPlayView mplayview, PlayStatus deviceInfoExt) {
        super();
        this.owner = mplayview;
        device = deviceInfoExt;
    }

    @Override
    public final void run() {
        owner.updatePlayButton(device);
    }
}
