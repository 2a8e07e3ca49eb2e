/*
 * Runs the same upgrade flow but dismisses the FavoriteDialog captured at construction, not the
 * dialog passed to the callbacks. Both buttons reset the default device's callback; confirm also
 * queues the device for FirmwareUpdater and opens an upgrade activity.
 */
package com.galsaza.view.pagesdevconfig;

import android.app.Dialog;
import android.content.Intent;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater;
import com.galsaza.view.dlg.DialogButtonListener;
import com.galsaza.view.dlg.FavoriteDialog;

import config.AppFlags;

final class FirmwareUpgradeDialogListener implements DialogButtonListener
{
	final AboutDeviceActivity activity;
	final DeviceInfo device;
	final FavoriteDialog dialog;

	FirmwareUpgradeDialogListener(AboutDeviceActivity activity, DeviceInfo device, FavoriteDialog dialog)
	{
		this.activity = activity;
		this.device = device;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm(Dialog dialog)
	{
		this.dialog.dismiss();
		WAApplication.instance.defaultDevice.callback.reset();
		// The device is queued before the upgrade activity starts.
		FirmwareUpdater.enqueue(device);
		if (AppFlags.legacyUpgrade) {
			this.activity.startActivity(new Intent(this.activity, DeviceUpgradeActivity.class));
		} else {
			this.activity.startActivity(new Intent(this.activity, DeviceNewUpgradeActivity.class));
		}
		// finish() runs after startActivity, so the upgrade screen replaces this one rather than
		// stacking above it.
		this.activity.finish();
		this.activity.overridePendingTransition(0, R.anim.push_right_out);
	}

	@Override
	public final void onCancel(Dialog dialog)
	{
		this.dialog.dismiss();
		WAApplication.instance.defaultDevice.callback.reset();
	}
}
