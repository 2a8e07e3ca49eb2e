/*
 * Asks whether to upgrade the row's speaker. It first makes that speaker WAApplication's default
 * device, then picks the dialog kind by AppConfig.SHOW_NO_TITLE. The message and listener depend
 * on whether the build type contains "backup". That gives four listener choices:
 * UpgradeConfirmListener or UpgradeNowListener for the plain ConfirmDialog, and
 * UpgradeDialogListener or UpgradeLaterListener for the FavoriteDialog.
 */
package com.galsaza.adapter;

import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.action.status.VersionFormatter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.dlg.ConfirmDialog;
import com.galsaza.view.dlg.FavoriteDialog;

import config.AppConfig;

/**
 * The upgrade mark of a speaker's row: asks as About asks, in the dialog kind of the layout. A
 * speaker on its backup firmware is checked for the internet first (UpgradeConfirmListener,
 * UpgradeDialogListener); any other has its newer firmware queued (UpgradeNowListener,
 * UpgradeLaterListener). The upgrade screens work on the default device.
 */
final class UpgradeImageListener implements View.OnClickListener {
    final GroupController owner;
    final DeviceInfo device;

    @Override
    public final void onClick(View view) {
        WAApplication.instance.defaultDevice = device;
        // String.valueOf turns a null build type into "null" rather than throwing, and
        // lower-casing makes "Backup" match too.
        boolean backup = String.valueOf(device.detail.buildType).toLowerCase().contains("backup");
        // FavoriteDialog is held through the ConfirmDialog type. The cast below is reached only on
        // the branch that built a FavoriteDialog.
        ConfirmDialog dialog = AppConfig.SHOW_NO_TITLE ? new ConfirmDialog(owner.activity) : new FavoriteDialog(owner.activity);
        // The title is hidden in both dialog kinds.
        dialog.titleView.setVisibility(View.GONE);
        dialog.setMessage(backup ? owner.context.getString(R.string.hint_build_backup_internet_one)
                : owner.context.getString(R.string.about_dev_has_newversion) + "  " + VersionFormatter.formatVersion(device.detail.version));
        if (AppConfig.SHOW_NO_TITLE) {
            dialog.listener = backup ? new UpgradeConfirmListener(owner, device) : new UpgradeNowListener(owner, device);
        } else {
            FavoriteDialog favorite = (FavoriteDialog) dialog;
            // Only the FavoriteDialog gets the "not now" and "upgrade" button texts.
            favorite.setButtonTexts(owner.context.getString(R.string.txt_not_now), owner.context.getString(R.string.txt_upgrade));
            dialog.listener = backup ? new UpgradeDialogListener(owner, device, favorite) : new UpgradeLaterListener(owner, device, favorite);
        }
        dialog.show();
    }

    UpgradeImageListener(GroupController owner, DeviceInfo device) {
        this.owner = owner;
        this.device = device;
    }
}
