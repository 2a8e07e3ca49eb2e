/*
 * Handles the reply to the About screen's status request: it hides the progress dialog, stores the
 * detail on the default device and on the screen, then draws the rows from it. On error it hides
 * the dialog and shows a toast, and the rows stay as they were.
 */
package com.galsaza.view.pagesdevconfig;

import com.galsaza.KaYo.R;
import com.galsaza.action.PlayStatusListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceDetail;
import com.galsaza.model.DeviceInfo;

/**
 * The speaker's status report for the About screen: kept on the speaker and shown as rows.
 */
final class DeviceInfoCallback implements PlayStatusListener {
    final AboutDeviceActivity activity;

    DeviceInfoCallback(AboutDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String content, DeviceDetail detail) {
        WAApplication.instance.showProgressDialog(activity, false, null);
        DeviceInfo device = WAApplication.instance.defaultDevice;
        if (device != null) {
            device.detail = detail;
            // An empty reported name keeps the name the device already had instead of blanking it.
            if (detail.name.length() > 0) {
                device.name = detail.name;
            }
        }
        activity.deviceProperties = detail;
        AboutDeviceActivity.showDeviceInfo(activity, detail);
    }

    @Override
    public final void onError(Throwable error) {
        WAApplication.instance.showProgressDialog(activity, false, null);
        WAApplication.instance.showToast(activity, activity.getString(R.string.dev_info_load_failed));
    }
}
