/*
 * Acts on the loading dialog's result for an upgrade confirmed in UpgradeConfirmListener. With a
 * null device, nothing happens. Otherwise the device becomes the app's default device. A true
 * result stops the updater, queues the device and opens an upgrade screen. A false result opens
 * the access-point connection screen.
 */
package com.galsaza.adapter;

import android.content.Intent;

import com.galsaza.action.loading.LoadingCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesdevconfig.DeviceConnectAPActivity;
import com.galsaza.view.pagesdevconfig.DeviceNewUpgradeActivity;
import com.galsaza.view.pagesdevconfig.DeviceUpgradeActivity;

import config.AppFlags;

final class FirmwareUpgradeCallback
        implements LoadingCallback
{
    final UpgradeConfirmListener parent;

    FirmwareUpgradeCallback(UpgradeConfirmListener upgradeconfirmlistener)
    {
        parent = upgradeconfirmlistener;
    }

    public final void onResult(boolean flag)
    {
        if(parent.device != null)
            if(flag)
            {
                WAApplication.instance.defaultDevice = parent.device;
                // The stopped flag is set before the device is queued, and paused is raised before
                // the screen changes.
                com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater.stopped = true;
                com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater.enqueue(parent.device);
                WAApplication.paused = true;
                // AppFlags.legacyUpgrade picks which upgrade screen opens for a true result.
                if(AppFlags.legacyUpgrade)
                    parent.owner.activity.startActivity(new Intent(parent.owner.activity, DeviceUpgradeActivity.class));
                else
                    parent.owner.activity.startActivity(new Intent(parent.owner.activity, DeviceNewUpgradeActivity.class));
            } else
            {
                WAApplication.instance.defaultDevice = parent.device;
                Intent intent = new Intent(parent.owner.activity, DeviceConnectAPActivity.class);
                // 0x4000000 is FLAG_ACTIVITY_CLEAR_TOP: an existing DeviceConnectAPActivity in the
                // task is reused, and the activities above it are closed.
                intent.addFlags(0x4000000);
                parent.owner.activity.startActivity(intent);
            }
    }
}
