/*
 * Runnable that sets the legacy screen's wheel, which spans all three steps: download 0–33, write
 * 33–66, restart 66–100.
 */
package com.galsaza.view.pagesdevconfig;

/**
 * Shows the whole upgrade's progress on the legacy screen's wheel.
 */
final class WheelProgressTask implements Runnable {
    final DeviceUpgradeActivity activity;
    final int percent;

    WheelProgressTask(DeviceUpgradeActivity activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public void run() {
        activity.progressWheel.setProgress(percent);
    }
}
