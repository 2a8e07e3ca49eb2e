/*
 * Button callbacks for a confirmation dialog shown by AboutDeviceActivity: the cancel button calls
 * restoreFactorySettings before dismissing the dialog it receives, while the confirm button only
 * dismisses it.
 */
package com.galsaza.view.pagesdevconfig;

import android.app.Dialog;

import com.galsaza.view.dlg.DialogButtonListener;

final class ConfirmRestartDialogListener implements DialogButtonListener
{
	final AboutDeviceActivity activity;
	
	ConfirmRestartDialogListener(AboutDeviceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(Dialog confirmDialog)
	{
		AboutDeviceActivity.restoreFactorySettings(this.activity);
		confirmDialog.dismiss();
	}

	@Override
	public final void onConfirm(Dialog confirmDialog)
	{
		confirmDialog.dismiss();
	}
}
