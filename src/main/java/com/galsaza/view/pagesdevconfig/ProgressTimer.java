/*
 * Counts two minutes in one-second ticks and turns the elapsed time into the restart step's
 * percent and the wheel's last third.
 */
package com.galsaza.view.pagesdevconfig;

import android.os.CountDownTimer;

/**
 * Fills the legacy screen's restart step over two minutes, once a second, while the speaker
 * restarts; the speaker's return (UpgradeHandler) fills it at once.
 */
final class ProgressTimer extends CountDownTimer {
    private static final long DURATION_MS = 120000L;

    final DeviceUpgradeActivity activity;

    ProgressTimer(DeviceUpgradeActivity activity) {
        super(DURATION_MS, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.destroyed) {
            return;
        }
        // Held below 100 until the speaker is back.
        int percent = (int) Math.min(99, (DURATION_MS - millisUntilFinished) * 100 / DURATION_MS);
        // Example: with 60 s left this gives 50 %, which shows as 66 + 16 = 82 on the wheel.
        DeviceUpgradeActivity.postRebootProgress(activity, percent);
        DeviceUpgradeActivity.postWheelProgress(activity, 66 + percent / 3);
    }

    /**
     * Nothing happens at the end; the step stays at 99 until the handler fills it.
     */
    @Override
    public void onFinish() {
    }
}
