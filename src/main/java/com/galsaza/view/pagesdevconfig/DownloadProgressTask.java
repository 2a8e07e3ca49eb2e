/*
 * Runnable for the main thread that shows the download step at percent; the icon switches to its
 * full drawable only at 100 or more, so 99 still shows the running one.
 */
package com.galsaza.view.pagesdevconfig;

/**
 * Shows the legacy screen's download step at percent: its bar, its value and its icon (lit while
 * the step runs, full once it is done).
 */
final class DownloadProgressTask implements Runnable {
    final DeviceUpgradeActivity activity;
    final int percent;

    DownloadProgressTask(DeviceUpgradeActivity activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public void run() {
        activity.downloadProgress.setProgress(percent);
        activity.downloadPercent.setText(percent + "%");
        activity.downloadIcon.setImageDrawable(percent < 100 ? activity.downloadIconText : activity.downloadIconBar);
    }
}
