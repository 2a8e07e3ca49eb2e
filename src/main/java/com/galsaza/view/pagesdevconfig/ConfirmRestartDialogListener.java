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
	public final void onFirstButton(Dialog confirmDialog)
	{
		this.activity.restartDevice();
		confirmDialog.dismiss();
	}

	@Override
	public final void onSecondButton(Dialog confirmDialog)
	{
		confirmDialog.dismiss();
	}
}
