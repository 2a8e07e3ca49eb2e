/*
 * Handles the loading result for an upgrade confirmed through UpgradeDialogListener. Nothing
 * happens unless that listener holds a device. On true, the device is made default, the updater is
 * stopped, the device is queued, the app is marked paused and an upgrade screen opens. On false,
 * the access-point connection screen opens.
 */
package com.galsaza.adapter;

import android.content.Intent;

import com.galsaza.action.loading.LoadingCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesdevconfig.DeviceConnectAPActivity;
import com.galsaza.view.pagesdevconfig.DeviceNewUpgradeActivity;
import com.galsaza.view.pagesdevconfig.DeviceUpgradeActivity;

import config.AppFlags;

final class FirmwareUpgradeDialogCallback
        implements LoadingCallback
{
    final UpgradeDialogListener parent;

    FirmwareUpgradeDialogCallback(UpgradeDialogListener upgradedialoglistener)
    {
        parent = upgradedialoglistener;
    }

    public final void onResult(boolean flag)
    {
        if(parent.device != null)
            if(flag)
            {
                WAApplication.instance.defaultDevice = parent.device;
                com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater.stopped = true;
                com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater.enqueue(parent.device);
                WAApplication.paused = true;
                // The legacy flag selects DeviceUpgradeActivity; otherwise
                // DeviceNewUpgradeActivity opens.
                if(AppFlags.legacyUpgrade)
                    parent.owner.activity.startActivity(new Intent(parent.owner.activity, DeviceUpgradeActivity.class));
                else
                    parent.owner.activity.startActivity(new Intent(parent.owner.activity, DeviceNewUpgradeActivity.class));
            } else
            {
                WAApplication.instance.defaultDevice = parent.device;
                Intent intent = new Intent(parent.owner.activity, DeviceConnectAPActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP (0x4000000) brings an existing connection screen forward
                // and closes the activities above it.
                intent.addFlags(0x4000000);
                parent.owner.activity.startActivity(intent);
            }
    }
}
