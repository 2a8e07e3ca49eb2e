/*
 * Shows a progress dialog with a please-wait message, then starts a LoadingTask for the device
 * that reports to callback.
 */
package com.galsaza.action.loading;

import android.app.Activity;
import android.content.Context;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;

/**
 * 加载数据对话框
 */
public final class LoadingDialog {

    public static void show(Context context, DeviceInfo device, LoadingCallback callback) {
        // context must be an Activity, because it is cast for the progress dialog.
        WAApplication.instance.showProgressDialog((Activity) context, true, context.getString(R.string.pleasewait));
        LoadingTask task = new LoadingTask(device, callback);
        task.start();
    }

}
