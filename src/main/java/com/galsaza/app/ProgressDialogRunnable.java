/*
 * UI-thread runnable that shows or hides the single LoadingDialog held in app.progressDialog.
 * Showing reuses a dialog already on screen by changing its message, or else creates one for the
 * given activity that touches and back presses cannot cancel. Hiding dismisses it and clears the
 * field, so the next show builds a new dialog.
 */
package com.galsaza.app;

import android.app.Activity;

import com.galsaza.view.dlg.LoadingDialog;

final class ProgressDialogRunnable
		implements Runnable {
	final WAApplication app;

	@Override
	public final void run() {
		try {
			if (show) {
				if (app.progressDialog != null && app.progressDialog.isShowing()) {
					app.progressDialog.updateMessage(message);
				} else {
					app.progressDialog = new LoadingDialog(activity);
					app.progressDialog.updateMessage(message);
					app.progressDialog.setCanceledOnTouchOutside(false);
					app.progressDialog.setCancelable(false);
					app.progressDialog.show();
				}
			} else if (app.progressDialog != null && app.progressDialog.isShowing()) {
				app.progressDialog.dismiss();
				app.progressDialog = null;
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed, leaving app.progressDialog as it was when the
			// failing call ran.
			e.printStackTrace();
		}
	}

	final boolean show;
	final String message;
	final Activity activity;

	ProgressDialogRunnable(WAApplication gapplication, boolean flag, String s, Activity activity1) {
		app = gapplication;
		show = flag;
		message = s;
		activity = activity1;
	}
}
