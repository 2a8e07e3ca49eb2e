/*
 * Sends the About screen's SSID switch to the default speaker over HTTP and then reloads the rows
 * whatever the answer, so the rows end up showing what the speaker reports. A progress dialog
 * covers the request.
 */
package com.galsaza.view.pagesdevconfig;

import android.widget.CompoundButton;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.network.HttpResponseHandler;
import com.galsaza.utils.DeviceHttpHelper;

/**
 * The hotspot's SSID switch of the About screen: on shows the SSID, off hides it ("1"). The rows
 * are read again once the speaker answered.
 */
final class ItemSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final AboutDeviceActivity activity;

    ItemSwitchListener(AboutDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        DeviceInfo device = WAApplication.instance.defaultDevice;
        // With no default device the switch flips on screen but nothing is sent and no dialog
        // opens.
        if (device == null) {
            return;
        }
        WAApplication.instance.showProgressDialog(activity, true, activity.getString(R.string.pleasewait));
        DeviceHttpHelper.setHideSsid(device.ip, isChecked ? "0" : "1", new HttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // Unlike on failure, the dialog is not hidden here; it stays up while the rows
                // reload.
                activity.loadDeviceInfo();
            }

            @Override
            public void onFailure(Throwable error) {
                WAApplication.instance.showProgressDialog(activity, false, null);
                activity.loadDeviceInfo();
            }
        });
    }
}
