/*
 * Upgrade prompt buttons. Cancel only dismisses the dialog it is given. Confirm dismisses it and
 * opens a loading dialog for the device, whose true or false result is handled by
 * FirmwareUpgradeDialogCallback.
 */
package com.galsaza.adapter;

import android.app.Dialog;

import com.galsaza.action.loading.LoadingDialog;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.dlg.DialogButtonListener;
import com.galsaza.view.dlg.FavoriteDialog;

final class UpgradeDialogListener
        implements DialogButtonListener
{
    final GroupController owner;
    final DeviceInfo device;
    final FavoriteDialog dialog;

    UpgradeDialogListener(GroupController groupcontroller, DeviceInfo deviceinfo, FavoriteDialog favoritedialog)
    {
        owner = groupcontroller;
        device = deviceinfo;
        dialog = favoritedialog;
    }

    public final void onCancel(Dialog dialog1)
    {
        // Dismisses the button's own dialog argument rather than the stored FavoriteDialog.
        dialog1.dismiss();
    }

    public final void onConfirm(Dialog dialog1)
    {
        dialog1.dismiss();
        // The callback reads the device and activity back through this listener.
        LoadingDialog.show(owner.activity, device, new FirmwareUpgradeDialogCallback(this));
    }
}
