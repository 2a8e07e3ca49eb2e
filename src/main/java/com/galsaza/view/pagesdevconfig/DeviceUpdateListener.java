/*
 * Turns the write reports of the legacy upgrade screen into its update step and the wheel's middle
 * third. On completion it marks the step full, drops the speaker from the lists and hints at the
 * restart; a failure shows the blocking error.
 */
package com.galsaza.view.pagesdevconfig;

import com.galsaza.KaYo.R;
import com.galsaza.action.upgrade.UpdateListener;

/**
 * The second step of the legacy upgrade screen: the speaker writes its image, then restarts. The
 * speaker is dropped from the lists so that it is found anew after the restart.
 */
final class DeviceUpdateListener implements UpdateListener {
    final DeviceUpgradeActivity activity;

    DeviceUpdateListener(DeviceUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int percent) {
        DeviceUpgradeActivity.onUpdateProgress(activity, percent);
        // Offset by a third: 60 % written shows as 33 + 20 = 53 on the wheel.
        DeviceUpgradeActivity.postWheelProgress(activity, 33 + percent / 3);
    }

    @Override
    public void onComplete() {
        DeviceUpgradeActivity.onUpdateProgress(activity, 100);
        DeviceUpgradeActivity.postWheelProgress(activity, 66);
        DeviceUpgradeActivity.removeDevice();
        DeviceUpgradeActivity.showHint(activity, activity.resources.getString(R.string.upgrade_state_restart));
    }

    @Override
    public void onFailed() {
        DeviceUpgradeActivity.showError(activity, activity.resources.getString(R.string.upgrade_failed));
    }
}
