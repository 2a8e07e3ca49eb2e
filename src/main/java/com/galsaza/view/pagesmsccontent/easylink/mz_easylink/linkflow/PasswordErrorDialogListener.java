/*
 * Both buttons of the short-password dialog only dismiss it. Confirm and cancel therefore act the
 * same, and the flow stays on password entry.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.app.Dialog;

import com.galsaza.view.dlg.DialogButtonListener;

/**
 * Closes the "password too short" tip; the user then types the password again.
 */
final class PasswordErrorDialogListener implements DialogButtonListener {
	final LinkConnectNetworkFragment owner;

	PasswordErrorDialogListener(LinkConnectNetworkFragment owner) {
		this.owner = owner;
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
