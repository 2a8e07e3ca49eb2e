/*
 * Runs a full updateUIAll on the owner, tagged "update" and logged.
 */
package com.galsaza.view.pagesmsccenter;

import android.util.Log;

final class UpdateUiRunnable implements Runnable {
    final IHeartRadioPlayView owner;

    @Override
    public final void run() {
        Log.i("IHeartRadioPlayView", "update updateUIAll");
        owner.updateUIAll("update");
    }

    UpdateUiRunnable(IHeartRadioPlayView mplayview) {
        super();
        owner = mplayview;
    }
}
