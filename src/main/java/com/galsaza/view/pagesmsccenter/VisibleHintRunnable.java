/*
 * Runs a full updateUIAll on the owner, tagged "setUserVisibleHint" and logged.
 */
package com.galsaza.view.pagesmsccenter;

import android.util.Log;

final class VisibleHintRunnable implements Runnable {
    final IHeartRadioPlayView owner;

    @Override
    public final void run() {
        Log.i("IHeartRadioPlayView", "setUserVisibleHint updateUIAll");
        owner.updateUIAll("setUserVisibleHint");
    }

    VisibleHintRunnable(IHeartRadioPlayView mplayview) {
        super();
        owner = mplayview;
    }
}
