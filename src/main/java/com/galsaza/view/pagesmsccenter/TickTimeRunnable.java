/*
 * Holds a PlayStatus and, when run, updates the owner's elapsed time display from it through
 * IHeartRadioPlayView.updateTickTime.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

final class TickTimeRunnable implements Runnable {
    final PlayStatus device;
    final IHeartRadioPlayView owner;

    @Override
    public final void run() {
        IHeartRadioPlayView.updateTickTime(this.owner, device);
    }

    TickTimeRunnable(IHeartRadioPlayView mplayview, PlayStatus deviceInfoExt) {
        super();
        this.owner = mplayview;
        device = deviceInfoExt;
    }
}
