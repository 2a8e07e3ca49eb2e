/*
 * Handles the upgrade confirmation dialog. Cancel only dismisses it. Confirm dismisses it and
 * shows a loading dialog for the device, whose result UpgradeChoiceListener handles using this
 * listener's activity and device.
 */
package com.galsaza.view.pagesdevconfig;

import android.app.Dialog;

import com.galsaza.action.loading.LoadingDialog;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.dlg.DialogButtonListener;

final class UpgradeConfirmListener
    implements DialogButtonListener
{

    UpgradeConfirmListener(AboutDeviceActivity aboutdeviceactivity, DeviceInfo deviceinfo)
    {
        super();
        activity = aboutdeviceactivity;
        device = deviceinfo;
    }

    public final void onCancel(Dialog dialog)
    {
        dialog.dismiss();
    }

    public final void onConfirm(Dialog dialog)
    {
        dialog.dismiss();
        LoadingDialog.show(activity, device, new UpgradeChoiceListener(this));
    }

    final AboutDeviceActivity activity;
    final DeviceInfo device;
}
