/*
 * Receives the loading result after the upgrade confirmation dialog. Either way the confirmed
 * device becomes the application's default device. On success the firmware updater is flagged
 * stopped, the device is queued, and the legacy or new upgrade activity opens according to
 * AppFlags.legacyUpgrade. On failure the access-point connect screen opens.
 */
package com.galsaza.view.pagesdevconfig;

import android.content.Intent;

import config.AppFlags;

import com.galsaza.action.loading.LoadingCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater;

final class UpgradeChoiceListener
    implements LoadingCallback
{

    UpgradeChoiceListener(UpgradeConfirmListener upgradeconfirmlistener)
    {
        super();
        confirmListener = upgradeconfirmlistener;
    }

    public final void onResult(boolean flag)
    {
        // Nothing happens when the dialog was opened without a device.
        if(confirmListener.device != null)
        {
            if(flag)
            {
                WAApplication.instance.defaultDevice = confirmListener.device;
                // The flag is set before enqueue, in the same order that ConnectResultListener
                // uses.
                FirmwareUpdater.stopped = true;
                FirmwareUpdater.enqueue(confirmListener.device);
                if(AppFlags.legacyUpgrade)
                    confirmListener.activity.startActivity(new Intent(confirmListener.activity, DeviceUpgradeActivity.class));
                else
                    confirmListener.activity.startActivity(new Intent(confirmListener.activity, DeviceNewUpgradeActivity.class));
            } else
            {
                WAApplication.instance.defaultDevice = confirmListener.device;
                Intent intent = new Intent(confirmListener.activity, DeviceConnectAPActivity.class);
                intent.addFlags(0x4000000);
                confirmListener.activity.startActivity(intent);
            }
        }
    }

    final UpgradeConfirmListener confirmListener;
}
