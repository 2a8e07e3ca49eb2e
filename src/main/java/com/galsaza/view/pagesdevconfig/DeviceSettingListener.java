/*
 * Handles an input dialog whose confirmed text is sent to the default device through
 * DeviceCommands.setLanguage, with a progress dialog shown meanwhile; cancel only dismisses.
 */
package com.galsaza.view.pagesdevconfig;

import android.app.Dialog;

import com.galsaza.KaYo.R;
import com.galsaza.action.DeviceCommands;
import com.galsaza.app.WAApplication;
import com.galsaza.view.dlg.InputDialogListener;

final class DeviceSettingListener implements InputDialogListener
{
	final AboutDeviceActivity activity;

	DeviceSettingListener(AboutDeviceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(Dialog dialog)
	{
		dialog.dismiss();
	}

	@Override
	public final void onConfirm(Dialog dialog, String changed)
	{
		WAApplication.instance.showProgressDialog(this.activity, true, this.activity.getString(R.string.ap_config_current_device_going));
		DeviceCommands.setLanguage(WAApplication.instance.defaultDevice, changed);
		// Waits a fixed 3000 ms, then DelayedReturnRunnable hides the progress dialog and reloads
		// device info; nothing here waits for the device's reply.
		this.activity.handler.postDelayed(new DelayedReturnRunnable(this), 3000L);

		dialog.dismiss();
	}
}
