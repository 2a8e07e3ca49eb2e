/*
 * Runnable that shows the update step at percent; the write listener passes its own percent here,
 * and 100 on completion switches the icon to its full drawable.
 */
package com.galsaza.view.pagesdevconfig;

/**
 * Shows the legacy screen's update step at percent: its bar, its value and its icon (lit while
 * the step runs, full once it is done).
 */
final class UpdateProgressTask implements Runnable {
    final DeviceUpgradeActivity activity;
    final int percent;

    UpdateProgressTask(DeviceUpgradeActivity activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public void run() {
        activity.updateProgress.setProgress(percent);
        activity.updatePercent.setText(percent + "%");
        activity.updateIcon.setImageDrawable(percent < 100 ? activity.updateIconText : activity.updateIconBar);
    }
}
