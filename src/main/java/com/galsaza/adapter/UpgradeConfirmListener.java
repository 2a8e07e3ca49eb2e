/*
 * Buttons of the upgrade confirm dialog. Cancel only dismisses. Confirm dismisses, then opens a
 * loading dialog for the device, and its result goes to FirmwareUpgradeCallback.
 */
package com.galsaza.adapter;

import android.app.Dialog;

import com.galsaza.action.loading.LoadingDialog;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.dlg.DialogButtonListener;

final class UpgradeConfirmListener
        implements DialogButtonListener
{
    final GroupController owner;
    final DeviceInfo device;

    UpgradeConfirmListener(GroupController groupcontroller, DeviceInfo deviceinfo)
    {
        owner = groupcontroller;
        device = deviceinfo;
    }

    public final void onCancel(Dialog dialog)
    {
        dialog.dismiss();
    }

    public final void onConfirm(Dialog dialog)
    {
        dialog.dismiss();
        // This listener is passed as the parent, so the callback reads the device and activity
        // from it.
        LoadingDialog.show(owner.activity, device, new FirmwareUpgradeCallback(this));
    }
}
