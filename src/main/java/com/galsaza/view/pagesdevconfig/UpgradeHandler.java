/*
 * Handler on the main looper, so its messages run on the UI thread whichever thread sends them.
 * MSG_DONE stops the restart countdown, runs the reboot, wheel and hint tasks directly and queues
 * MSG_CLOSE; MSG_CLOSE stops the upgrade and finishes the screen unless it is already destroyed.
 */
package com.galsaza.view.pagesdevconfig;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galsaza.KaYo.R;

/**
 * The legacy upgrade screen's messages: 100 when the speaker is back with its new firmware (the
 * steps are shown full and the screen closes 3 s later), 0 to close the screen.
 */
final class UpgradeHandler extends Handler {
    static final int MSG_CLOSE = 0;
    static final int MSG_DONE = 100;

    final DeviceUpgradeActivity activity;

    UpgradeHandler(DeviceUpgradeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_DONE) {
            DeviceUpgradeActivity.markRebootRequested(activity);
            if (activity.progressTimer != null) {
                // Cancelled first so that a late tick cannot pull the step back below 100.
                activity.progressTimer.cancel();
            }
            new RebootProgressTask(activity, 100).run();
            new WheelProgressTask(activity, 100).run();
            // Falls back to the MCU version when no firmware version is known.
            String version = activity.newFirmwareVersion.length() > 0 ? activity.newFirmwareVersion : activity.newMcuVersion;
            new HintTask(activity, activity.resources.getString(R.string.upgrade_done, activity.displayName, version)).run();
            sendEmptyMessageDelayed(MSG_CLOSE, 3000);
        } else if (msg.what == MSG_CLOSE) {
            // ErrorTask queues this message too, so a screen destroyed in the meantime is not
            // finished again.
            if (!activity.destroyed) {
                DeviceUpgradeActivity.stopUpgrade(activity);
                activity.finish();
            }
        }
    }
}
