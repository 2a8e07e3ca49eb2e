/*
 * A one-minute countdown whose single tick comes at its end.
 */
package com.galsaza.view.pagesdevconfig;

import android.os.CountDownTimer;

import com.galsaza.KaYo.R;

/**
 * Notices a stalled upgrade on the legacy screen: restarted on each progress report of the
 * writing step, it shows the error when a minute passes without one.
 */
final class SlowTimer extends CountDownTimer {
    final DeviceUpgradeActivity activity;

    SlowTimer(DeviceUpgradeActivity activity) {
        super(60000L, 60000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // No error once the screen is gone, the upgrade is almost done or an error is already
        // shown, so a late finish never adds a second dialog.
        if (!activity.destroyed && !activity.almostDone && !activity.errorShown) {
            DeviceUpgradeActivity.showError(activity, activity.resources.getString(R.string.upgrade_stalled));
        }
    }
}
