/*
 * Forwards a row click to GroupController.toggleDevice for the device captured when the row was
 * bound.
 */
package com.galsaza.adapter;

import android.view.View;

import com.galsaza.model.DeviceInfo;

final class ToggleListener implements View.OnClickListener {
    final GroupController owner;
    final DeviceInfo device;

    @Override
    public final void onClick(View view) {
        GroupController.toggleDevice(owner, this.device);
    }

    ToggleListener(GroupController owner, DeviceInfo device) {
        this.owner = owner;
        this.device = device;
    }
}
