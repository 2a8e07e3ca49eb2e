/*
 * Listener for the group-name dialog's confirm action. It closes the dialog, flags the content
 * page for refresh, and compares the selections captured at construction with those the dialog
 * returns. If group membership did not change, it only renames the group and shows a progress
 * dialog until ResponseCallback answers. Otherwise it renames through AlbumInfoCallback and passes
 * the added and removed slaves to GroupController.updateGroup.
 */
package com.galsaza.adapter;

import android.app.Activity;

import com.galsaza.KaYo.R;
import com.galsaza.action.DeviceCommands;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.dlg.GroupNameDialog;
import com.galsaza.view.dlg.OnGroupNameListener;
import com.galsaza.view.pagesmsccontent.ContentPageState;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.fabriq.model.SelectableDevice;

import java.util.ArrayList;
import java.util.List;

final class GroupSelectCallback implements OnGroupNameListener {
    final GroupNameDialog dialog;
    final DeviceInfo device;
    /**
     * Selection state captured before the dialog opened; it is compared by index with the
     * confirmed list, which must be at least as long.
     */
    final List list;
    final GroupController owner;

    @Override
    public final void onConfirm(List<SelectableDevice> list, String str) {
        this.dialog.dismiss();
        ContentPageState.needRefresh = true;
        List slaveDevicesNew = new ArrayList();
        List slaveDevicesDelete = new ArrayList();
        // Index 0 is skipped; only entries whose selection changed are collected
        for (int i = 1; i < this.list.size(); i++) {
            if (((SelectableDevice) this.list.get(i)).isSelected() != list.get(i).isSelected()) {
                SelectableDevice selectableDevice = list.get(i);
                DeviceInfo slaveDevice = selectableDevice.getDevice();
                // Example: A, selected before and cleared now, goes to slaveDevicesDelete; B,
                // cleared before and selected now, goes to slaveDevicesNew.
                if (selectableDevice.isSelected()) {
                    slaveDevicesNew.add(slaveDevice);
                } else {
                    slaveDevicesDelete.add(slaveDevice);
                }
            }
        }
        if (slaveDevicesNew.isEmpty() && slaveDevicesDelete.isEmpty()) {
            String msg = this.owner.context.getString(R.string.pleasewait);
            WAApplication.instance.showProgressDialog((Activity) this.owner.context, true, msg);
            DeviceCommands.setGroupName(this.device, str, new ResponseCallback(this, str));
            return;
        }
        DeviceCommands.setGroupName(this.device, str, new AlbumInfoCallback(this, str));
        GroupController.updateGroup(this.owner, this.device, slaveDevicesNew, slaveDevicesDelete);
    }


    GroupSelectCallback(GroupController owner, GroupNameDialog dialog, List list, DeviceInfo device) {
        this.owner = owner;
        this.dialog = dialog;
        this.list = list;
        this.device = device;
    }
}
