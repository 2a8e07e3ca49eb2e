/*
 * Answers the buttons of a favorite dialog on the about-device screen. Confirming dismisses the
 * dialog and opens a loading dialog for the device, and ConnectResultListener handles its outcome.
 * Cancelling only dismisses the dialog.
 */
package com.galsaza.view.pagesdevconfig;

import android.app.Dialog;
import android.content.res.Resources;

import com.galsaza.action.loading.LoadingDialog;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.dlg.DialogButtonListener;
import com.galsaza.view.dlg.FavoriteDialog;

final class ConnectChoiceListener
    implements DialogButtonListener
{

    ConnectChoiceListener(AboutDeviceActivity aboutdeviceactivity, DeviceInfo deviceinfo, FavoriteDialog favoritedialog, Resources resources1)
    {
        super();
        activity = aboutdeviceactivity;
        device = deviceinfo;
        favoriteDialog = favoritedialog;
        resources = resources1;
    }

    public final void onConfirm(Dialog dialog)
    {
        favoriteDialog.dismiss();
        // The new callback keeps this listener and reads its activity and device fields when the
        // loading result arrives.
        LoadingDialog.show(activity, device, new ConnectResultListener(this));
    }

    public final void onCancel(Dialog dialog)
    {
        favoriteDialog.dismiss();
    }

    final AboutDeviceActivity activity;
    final DeviceInfo device;
    final FavoriteDialog favoriteDialog;
    final Resources resources;
}
