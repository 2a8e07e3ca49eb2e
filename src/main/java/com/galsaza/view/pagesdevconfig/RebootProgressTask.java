/*
 * Runnable that shows the reboot step at percent; ProgressTimer sends at most 99, so the icon
 * turns full only on a run with 100, such as UpgradeHandler's.
 */
package com.galsaza.view.pagesdevconfig;

/**
 * Shows the legacy screen's reboot step at percent: its bar, its value and its icon (lit while
 * the step runs, full once it is done).
 */
final class RebootProgressTask implements Runnable {
    final DeviceUpgradeActivity activity;
    final int percent;

    RebootProgressTask(DeviceUpgradeActivity activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public void run() {
        activity.rebootProgress.setProgress(percent);
        activity.rebootPercent.setText(percent + "%");
        activity.rebootIcon.setImageDrawable(percent < 100 ? activity.rebootIconText : activity.rebootIconBar);
    }
}
