package com.galsaza.view.pagesdevconfig;

import android.app.Dialog;

import com.galsaza.view.dlg.ConfirmDialogListener;

final class ConfirmRestartListener implements ConfirmDialogListener
{
	final AboutDeviceActivity activity;

	ConfirmRestartListener(AboutDeviceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPositive(Dialog confirmDialog)
	{
		confirmDialog.dismiss();
		this.activity.restartDevice();
	}

	@Override
	public final void onNegative(Dialog confirmDialog)
	{
		confirmDialog.dismiss();
	}
}
