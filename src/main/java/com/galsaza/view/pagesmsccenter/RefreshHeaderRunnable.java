/*
 * Refreshes the owner's title when run, then broadcasts the header and bottom alias actions so
 * those views refresh too.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.Intent;

final class RefreshHeaderRunnable implements Runnable {
    final IHeartRadioPlayView owner;

    RefreshHeaderRunnable(IHeartRadioPlayView mplayview) {
        super();
        owner = mplayview;
    }

    @Override
    public final void run() {
        owner.updateTitle();
        // The broadcasts need an attached activity, but updateTitle runs even when there is none.
        if (this.owner.getActivity() != null) {
            this.owner.getActivity().sendBroadcast(new Intent("ct header alias"));
            this.owner.getActivity().sendBroadcast(new Intent("bottom alias"));
        }
    }
}
