/*
 * Parses the key=value version text, decides whether to offer an upgrade, and records the outcome
 * in AppFlags. An upgrade is offered when isUpdate is 1 and releaseDate sorts after the installed
 * version code. In that case the handler replaces the tb_softupgrade row with the check date, sets
 * the new-version flags, and posts an UpgradeDialog with all parsed pairs to the main thread.
 * onFailure only clears updateChecked.
 */
package com.galsaza.utils.update;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;

import com.galsaza.app.WAApplication;

import config.AppFlags;

import java.util.HashMap;
import java.util.Map;

final class VersionResponseHandler implements UpdateCallback {

    final String notifyDate;
    final Context context;

    @Override
    public final void onSuccess(String newVersionInfo) {
        Map<String, String> infos = new HashMap<>();
        if (!TextUtils.isEmpty(newVersionInfo)) {
            String[] nodes = newVersionInfo.split("\r\n");
            String buffer = "";
            for (String line : nodes) {
                if (!TextUtils.isEmpty(line) && line.contains("=")) {
                    // Each pair is split at '='. A value containing another '=' keeps only the
                    // text up to it, and a repeated key keeps its last value.
                    buffer = line.split("=")[0];
                    infos.put(buffer, line.split("=")[1]);
                }
            }
        }

        String versionNameStr = "";
        String releaseDateStr = "";
        String newapk = "";
        // This second pass finds the three decision fields by substring match in the order
        // isUpdate, releaseDate, versionName, and trims their values.
        String str[] = newVersionInfo.split("\r\n");
        for (String buffer : str) {
            if (!TextUtils.isEmpty(buffer)) {
                if (buffer.indexOf("isUpdate=") != -1) {
                    newapk = buffer.split("=")[1].trim();
                } else if (buffer.indexOf("releaseDate=") != -1) {
                    releaseDateStr = buffer.split("=")[1].trim();
                } else if (buffer.indexOf("versionName=") != -1) {
                    versionNameStr = buffer.split("=")[1].trim();
                }
            }
        }
        if (TextUtils.isEmpty(newapk) || !newapk.trim().equals("1"))
            return;
        String versionCode = "" + WAApplication.instance.getVersionCode();
        AppFlags.updateChecked = true;
        // The comparison is on strings, character by character. Example: a releaseDate of "9"
        // against a version code of "10" counts as newer, because '9' sorts after '1'.
        if (releaseDateStr.compareTo(versionCode) > 0) {
            String notifyDate = this.notifyDate;
            SQLiteDatabase database = WAApplication.instance.database;
            // Deleting before inserting leaves a single row that holds the date of this
            // notification.
            database.execSQL("delete from tb_softupgrade");
            database.execSQL("insert into tb_softupgrade(notifydate) values(?)", new Object[]{notifyDate});
            AppFlags.hasNewVersion = true;
            AppFlags.newVersionName = versionNameStr;
            final Context context = this.context;
            new Handler(context.getMainLooper()).post(new UpgradeDialog(context, infos));
            return;
        }
        AppFlags.hasNewVersion = false;
    }

    VersionResponseHandler(String notifyDate, Context context) {
        this.notifyDate = notifyDate;
        this.context = context;
    }

    @Override
    public final void onFailure() {
        AppFlags.updateChecked = false;
    }
}
