/*
 * Holds a PlayStatus and, when run, updates the owner's volume display from it through
 * IHeartRadioPlayView.updateVolume.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

final class VolumeUpdateRunnable implements Runnable {
    final PlayStatus device;
    final IHeartRadioPlayView owner;

    @Override
    public final void run() {
        IHeartRadioPlayView.updateVolume(this.owner, device);
    }

    VolumeUpdateRunnable(IHeartRadioPlayView mplayview, PlayStatus deviceInfoExt) {
        super();
        this.owner = mplayview;
        device = deviceInfoExt;
    }
}
