/*
 * Buttons of an upgrade prompt. Both buttons dismiss the stored FavoriteDialog and reset the
 * device's callback. Confirm also queues the device for a firmware update, sets
 * WAApplication.paused and opens the legacy or new upgrade screen, as AppFlags.legacyUpgrade
 * chooses.
 */
package com.galsaza.adapter;

import android.app.Dialog;
import android.content.Intent;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.dlg.DialogButtonListener;
import com.galsaza.view.dlg.FavoriteDialog;
import com.galsaza.view.pagesdevconfig.DeviceNewUpgradeActivity;
import com.galsaza.view.pagesdevconfig.DeviceUpgradeActivity;

import config.AppFlags;

final class UpgradeLaterListener
        implements DialogButtonListener
{

    final GroupController owner;
    final DeviceInfo device;
    final FavoriteDialog dialog;

    UpgradeLaterListener(GroupController groupcontroller, DeviceInfo deviceinfo, FavoriteDialog favoritedialog)
    {
        owner = groupcontroller;
        device = deviceinfo;
        dialog = favoritedialog;
    }

    public final void onCancel(Dialog dialog1)
    {
        // Dismisses the FavoriteDialog captured at construction, not the dialog1 argument.
        dialog.dismiss();
        device.callback.reset();
    }

    public final void onConfirm(Dialog dialog1)
    {
        dialog.dismiss();
        device.callback.reset();
        // The device is queued before the upgrade screen starts, and the paused flag is raised in
        // between.
        com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater.enqueue(device);
        WAApplication.paused = true;
        if(AppFlags.legacyUpgrade)
            owner.activity.startActivity(new Intent(owner.activity, DeviceUpgradeActivity.class));
        else
            owner.activity.startActivity(new Intent(owner.activity, DeviceNewUpgradeActivity.class));
    }
}
