/*
 * Handles the upgrade dialog's positive button. It builds a non-cancelable horizontal progress
 * dialog on the upgrade dialog's context, shows it, and starts an ApkDownloadTask with the stored
 * APK URL; that task then drives the dialog and dismisses it.
 */
package com.galsaza.utils.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.galsaza.KaYo.R;

final class DownloadClickListener implements DialogInterface.OnClickListener {

    final UpgradeDialog parent;
    final String apkUrl;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = parent.context;
        String apkUrl = this.apkUrl;
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(context.getResources().getString(R.string.app_version_downlaoding));
        progressDialog.show();
        new ApkDownloadTask(progressDialog).execute(apkUrl);
    }

    DownloadClickListener(UpgradeDialog parent, String apkUrl) {
        this.parent = parent;
        this.apkUrl = apkUrl;
    }
}
