/*
 * A Runnable, posted to the main looper, that shows the new-version alert built from the parsed
 * release map. The Upgrade button gets a DownloadClickListener carrying newapkUrl, and Cancel only
 * closes the alert.
 */
package com.galsaza.utils.update;

import android.app.AlertDialog;
import android.content.Context;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

import java.util.Map;

final class UpgradeDialog implements Runnable {

    final Context context;
    final Map releaseInfo;

    UpgradeDialog(Context context, Map map) {
        this.context = context;
        this.releaseInfo = map;
    }

    @Override
    public final void run() {
        String title = context.getResources().getString(R.string.app_version_new);
        // 发现新版本,确定要下载,和不要下载
        String message = ((String) releaseInfo.get("releaseNotes")).replaceAll("\\\\r\\\\n", "\r\n");
        String btnText = WAApplication.instance.getString(R.string.txt_upgrade);
        String cacelText = WAApplication.instance.getString(R.string.app_version_cancel);
        String apkUrl = (String) releaseInfo.get("newapkUrl");
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(btnText, new DownloadClickListener(this, apkUrl))
                .setNegativeButton(cacelText, null).create().show();
    }
}
