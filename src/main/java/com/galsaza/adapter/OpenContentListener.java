/*
 * Opens DeviceContentActivity for the row's device, first publishing the device in
 * WAApplication.instance.defaultDevice, since the intent carries no extras.
 */
package com.galsaza.adapter;

import android.content.Intent;
import android.view.View;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.pagesdevcenter.DeviceContentActivity;

final class OpenContentListener implements View.OnClickListener {
    final GroupController owner;
    final DeviceInfo device;

    @Override
    public final void onClick(View view) {
        // Set even when device is null; that clears the default and starts nothing.
        WAApplication.instance.defaultDevice = this.device;
        if (this.device != null) {
            owner.context.startActivity(new Intent(owner.context, DeviceContentActivity.class));
        }
    }

    OpenContentListener(GroupController owner, DeviceInfo device) {
        this.owner = owner;
        this.device = device;
    }
}
