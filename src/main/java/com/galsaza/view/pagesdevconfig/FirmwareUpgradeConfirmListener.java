/*
 * Button callbacks for the firmware upgrade prompt. Both buttons dismiss the dialog passed in and
 * reset the default device's callback. Confirm also queues the device with FirmwareUpdater, opens
 * an upgrade screen and closes this activity.
 */
package com.galsaza.view.pagesdevconfig;

import android.app.Dialog;
import android.content.Intent;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater;
import com.galsaza.view.dlg.DialogButtonListener;

import config.AppFlags;

final class FirmwareUpgradeConfirmListener implements DialogButtonListener
{
	final AboutDeviceActivity activity;
	final DeviceInfo device;

	FirmwareUpgradeConfirmListener(AboutDeviceActivity activity, DeviceInfo device)
	{
		this.activity = activity;
		this.device = device;
	}

	@Override
	public final void onCancel(Dialog dialog)
	{
		dialog.dismiss();
		WAApplication.instance.defaultDevice.callback.reset();
	}

	@Override
	public final void onConfirm(Dialog dialog)
	{
		dialog.dismiss();

		WAApplication.instance.defaultDevice.callback.reset();
		FirmwareUpdater.enqueue(this.device);
		// AppFlags.legacyUpgrade chooses which of the two upgrade activities handles the device
		// that was just queued.
		if (AppFlags.legacyUpgrade) {
			this.activity.startActivity(new Intent(this.activity, DeviceUpgradeActivity.class));
		} else {
			this.activity.startActivity(new Intent(this.activity, DeviceNewUpgradeActivity.class));
		}
		this.activity.finish();
		// Enter animation 0 means none; the closing activity leaves with push_right_out.
		this.activity.overridePendingTransition(0, R.anim.push_right_out);
	}
}
