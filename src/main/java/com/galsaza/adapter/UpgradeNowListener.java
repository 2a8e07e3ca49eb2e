/*
 * Dialog buttons where cancel starts the upgrade and confirm only declines. onCancel dismisses,
 * resets the device's callback, queues the firmware update, sets WAApplication.paused and opens
 * DeviceUpgradeActivity. onConfirm dismisses and resets.
 */
package com.galsaza.adapter;

import android.app.Dialog;
import android.content.Intent;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.dlg.DialogButtonListener;
import com.galsaza.view.pagesdevconfig.DeviceUpgradeActivity;

final class UpgradeNowListener
        implements DialogButtonListener
{

    final GroupController owner;
    final DeviceInfo device;

    UpgradeNowListener(GroupController groupcontroller, DeviceInfo deviceinfo)
    {
        owner = groupcontroller;
        device = deviceinfo;
    }

    public final void onCancel(Dialog dialog)
    {
        dialog.dismiss();
        device.callback.reset();
        com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater.enqueue(device);
        WAApplication.paused = true;
        // No AppFlags check is made here, so DeviceUpgradeActivity always opens.
        owner.activity.startActivity(new Intent(owner.activity, DeviceUpgradeActivity.class));
    }

    public final void onConfirm(Dialog dialog)
    {
        dialog.dismiss();
        device.callback.reset();
    }
}
