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
	public final void onConfirm()
	{
		this.activity.confirmDialog.dismiss();
		AboutDeviceActivity.restoreFactorySettings(this.activity);
	}

	@Override
	public final void onCancel()
	{
		this.activity.confirmDialog.dismiss();
	}
}
