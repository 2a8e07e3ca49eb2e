/*
 * Gives both dialog buttons the same effect: confirm and cancel each dismiss the dialog and do
 * nothing more.
 */
package com.galsaza.view.pagesmsccontent;

import android.app.Dialog;

import com.galsaza.view.dlg.DialogButtonListener;

/**
 * Closes the mini bar's message dialog on either button.
 */
final class MiniBarDialogListener implements DialogButtonListener {
	final PlayerMiniBarFragment owner;

	MiniBarDialogListener(PlayerMiniBarFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onConfirm(Dialog dialog) {
		dialog.dismiss();
	}

	@Override
	public final void onCancel(Dialog dialog) {
		dialog.dismiss();
	}
}
