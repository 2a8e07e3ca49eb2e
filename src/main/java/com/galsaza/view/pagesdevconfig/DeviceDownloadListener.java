/*
 * Turns the download reports of the legacy upgrade screen into its download step and its overall
 * wheel, the download filling the wheel's first third. When the download completes, it starts the
 * stall timer and asks the default speaker, by its IP, to write the image, with the screen's
 * update listener receiving the write reports.
 */
package com.galsaza.view.pagesdevconfig;

import com.galsaza.KaYo.R;
import com.galsaza.action.upgrade.DownloadListener;
import com.galsaza.action.upgrade.UpgradeAction;
import com.galsaza.app.WAApplication;

/**
 * The first step of the legacy upgrade screen: the speaker fetches its image. Once it is in,
 * the writing is followed with the screen's UpdateListener.
 */
final class DeviceDownloadListener implements DownloadListener {
    final DeviceUpgradeActivity activity;

    DeviceDownloadListener(DeviceUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int percent) {
        DeviceUpgradeActivity.postDownloadProgress(activity, percent);
        // The wheel spans three steps of a third each, so 60 % downloaded shows as 20 on the
        // wheel.
        DeviceUpgradeActivity.postWheelProgress(activity, percent / 3);
    }

    @Override
    public void onComplete() {
        DeviceUpgradeActivity.postDownloadProgress(activity, 100);
        DeviceUpgradeActivity.postWheelProgress(activity, 33);
        DeviceUpgradeActivity.showHint(activity, activity.resources.getString(R.string.upgrade_state_write));
        // Started before the write is asked for, so a write that never reports still ends in the
        // stalled error after a minute.
        activity.slowTimer.start();
        if (WAApplication.instance.defaultDevice != null) {
            // With no default device nothing is asked, and the slow timer started above is left to
            // report the stall.
            UpgradeAction.queryUpdate(WAApplication.instance.defaultDevice.ip, activity.updateListener);
        }
    }

    @Override
    public void onFailed() {
        DeviceUpgradeActivity.showError(activity, activity.resources.getString(R.string.upgrade_failed));
    }

    @Override
    public void onUnreachable() {
        DeviceUpgradeActivity.showDeviceUnavailable(activity);
        DeviceUpgradeActivity.showHint(activity, activity.resources.getString(R.string.dev_offline_hint));
    }
}
