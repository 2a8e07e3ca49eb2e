/*
 * Click handler that looks up a device in DeviceManager2 by the uuid of the device it was built
 * with, then passes that record to the owning controller's check and select steps.
 */
package com.galsaza.adapter;

import android.view.View;

import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;

final class CheckDeviceListener implements View.OnClickListener {
    final GroupController owner;
    final DeviceInfo device;

    @Override
    public final void onClick(View view) {
        // Looked up again by uuid so the latest stored record is used, not the one captured when
        // the row was bound.
        DeviceInfo device = DeviceManager2.getInstance().getDevice(this.device.uuid);
        // Both calls are made only for their effects
        if (this.owner.checkDevice(device) || !GroupController.selectDevice(this.owner, device)) {
        }
    }

    CheckDeviceListener(GroupController owner, DeviceInfo device) {
        this.owner = owner;
        this.device = device;
    }
}
