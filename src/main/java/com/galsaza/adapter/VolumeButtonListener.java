/*
 * Handles the row's volume button by advancing the device's volume state and sending it to the
 * device. Masters are set through their DLNA service. Slaves are set through their own service or,
 * while slaveVolumeLocked is set, through ActionUtil on their master. The new state is then
 * written to the local records, the button is redrawn, and a broadcast announces the change.
 */
package com.galsaza.adapter;

import android.content.Intent;
import android.view.View;

import com.galsaza.action.ActionUtil;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager;
import com.galsaza.service.DeviceManager2;
import com.galsaza.service.DeviceService;
import com.galsaza.service.DlnaManager;

final class VolumeButtonListener implements View.OnClickListener {
    final ItemViewHolder callback;
    final GroupController owner;
    final DeviceInfo device;

    @Override
    public final void onClick(View view) {
        // Starts at 1, so a current state of 0 moves to 1.
        int newVolume = 1;
        String uuid = this.device.uuid;
        DeviceInfo device = this.device;
        if (device != null) {
            int origVolume = device.playStatus.getVolume();
            // Cycle the state 0 -> 1 -> 2 -> 0; other values are kept
            if (origVolume != 0) {
                if (origVolume == 1) {
                    newVolume = 2;
                } else if (origVolume == 2) {
                    newVolume = 0;
                } else {
                    newVolume = origVolume;
                }
            }
            // Devices with any other role only get the local update below.
            if (device.role.equals("master")) {
                DeviceService service = DlnaManager.getInstance().getService(uuid);
                // If no service is registered, the command is skipped, but the local state still
                // changes.
                if (service != null) {
                    service.setVolume(newVolume);
                }
            } else if (device.role.equals("slave")) {
                // While slave volume is locked, the change is routed through the master; if no
                // master is found, nothing is sent.
                if (!WAApplication.instance.slaveVolumeLocked) {
                    DeviceService service = DlnaManager.getInstance().getService(uuid);
                    if (service != null) {
                        service.setVolume(newVolume);
                    }
                } else {
                    DeviceInfo master = DeviceManager2.getInstance().getDevice(device.masterUuid);
                    if (master != null) {
                        ActionUtil.setSlaveVolume(master, device, newVolume);
                    }
                }
                // Keeps the DeviceManager copy of a slave in step with this record.
                DeviceInfo managedDevice = DeviceManager.getInstance().getDevice(device.uuid);
                if (managedDevice != null) {
                    managedDevice.playStatus.setVolume(newVolume);
                }
            }
            device.playStatus.setVolume(newVolume);
            GroupController.updateVolumeButton(owner, callback, device.playStatus);
            // Other components learn of the change through this broadcast action string.
            WAApplication.instance.sendBroadcast(new Intent("volume button open and update infos"));
        }
    }

    VolumeButtonListener(GroupController owner, DeviceInfo device, ItemViewHolder callback) {
        this.owner = owner;
        this.device = device;
        this.callback = callback;
    }
}
