/*
 * Background thread that, after the restart, looks the speaker up by the screen's deviceId once a
 * second. It succeeds when the speaker is listed and either no new firmware version is known or
 * the reported version equals it; the handler then gets MSG_DONE. After 180 tries without success
 * it shows the timeout error, unless running was cleared meanwhile.
 */
package com.galsaza.view.pagesdevconfig;

import com.galsaza.KaYo.R;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;

/**
 * Waits, once a second for up to three minutes, for the restarted speaker to be listed again with
 * its new firmware, then tells the screen's handler (100). Stops when running is cleared.
 */
final class FinishTimer extends Thread {
    private static final int LIMIT_S = 180;

    final DeviceUpgradeActivity activity;
    volatile boolean running = true;

    FinishTimer(DeviceUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < LIMIT_S && running; i++) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with neither done nor error.
                return;
            }
            DeviceInfo device = DeviceManager2.getInstance().getDevice(activity.deviceId);
            if (device != null && (activity.newFirmwareVersion.length() == 0
                    || device.detail.version.equals(activity.newFirmwareVersion))) {
                // Checked again because an error may have cleared running while this try slept.
                if (running && activity.uiHandler != null) {
                    activity.uiHandler.sendEmptyMessage(UpgradeHandler.MSG_DONE);
                }
                return;
            }
        }
        if (running) {
            DeviceUpgradeActivity.showError(activity, activity.resources.getString(R.string.upgrade_timeout));
        }
    }
}
