/*
 * Resets the legacy screen's three step values and its wheel: online picks 0 % or the -- shown
 * when there is no speaker, and the wheel goes to 0 either way.
 */
package com.galsaza.view.pagesdevconfig;

/**
 * Shows on the legacy screen whether the speaker can be upgraded: the steps start at 0 %, or
 * show no value when there is no speaker to upgrade.
 */
final class DeviceStateTask implements Runnable {
    final DeviceUpgradeActivity activity;
    final boolean online;

    DeviceStateTask(DeviceUpgradeActivity activity, boolean online) {
        this.activity = activity;
        this.online = online;
    }

    @Override
    public void run() {
        String value = online ? "0%" : "--";
        activity.downloadPercent.setText(value);
        activity.updatePercent.setText(value);
        activity.rebootPercent.setText(value);
        activity.progressWheel.setProgress(0);
    }
}
