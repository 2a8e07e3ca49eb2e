/*
 * Button callbacks for the activity's own confirmDialog, not the dialog passed in. Both buttons
 * dismiss it, and confirm then calls restoreFactorySettings, so the dialog is gone before the
 * reset starts.
 */
package com.galsaza.view.pagesdevconfig;

import android.app.Dialog;

import com.galsaza.view.dlg.DialogButtonListener;

final class ConfirmRestartListener implements DialogButtonListener
{
	final AboutDeviceActivity activity;

	ConfirmRestartListener(AboutDeviceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onConfirm(Dialog dialog)
	{
		this.activity.confirmDialog.dismiss();
		AboutDeviceActivity.restoreFactorySettings(this.activity);
	}

	@Override
	public final void onCancel(Dialog dialog)
	{
		this.activity.confirmDialog.dismiss();
	}
}
