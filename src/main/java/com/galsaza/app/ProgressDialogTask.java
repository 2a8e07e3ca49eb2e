/*
 * Runnable that shows a loading dialog for an activity and keeps it in the shared
 * WAApplication.progressDialog field. A dialog already showing is dismissed before the new one
 * replaces it in that field. The new dialog cannot be cancelled by touching outside it or by going
 * back. Because it creates UI, it has to run on the main thread. Any exception is printed and
 * swallowed, and the field keeps whatever value it had when the failing step ran.
 */
package com.galsaza.app;

import android.app.Activity;

import com.galsaza.view.dlg.LoadingDialog;

final class ProgressDialogTask implements Runnable {
    final WAApplication application;
    final boolean show;
    final Activity activity;
    final String message;

    ProgressDialogTask(WAApplication application, Activity activity, String message) {
        this.application = application;
        // The constructor sets show to true, so run takes the branch that shows a new dialog.
        this.show = true;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            if (this.show) {
                if (this.application.progressDialog != null && this.application.progressDialog.isShowing()) {
                    this.application.progressDialog.dismiss();
                }
                this.application.progressDialog = new LoadingDialog(this.activity);
                this.application.progressDialog.updateMessage(this.message);
                this.application.progressDialog.setCanceledOnTouchOutside(false);
                this.application.progressDialog.setCancelable(false);
                this.application.progressDialog.show();
            } else if (this.application.progressDialog != null && this.application.progressDialog.isShowing()) {
                this.application.progressDialog.dismiss();
                // Setting the field to null after dismissing means a later check finds no dialog
                // to close.
                this.application.progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
