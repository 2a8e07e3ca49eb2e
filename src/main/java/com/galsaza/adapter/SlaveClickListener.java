/*
 * Row click handler that passes the controller and the clicked device to the static
 * GroupController.onSlaveClick.
 */
package com.galsaza.adapter;

import android.view.View;

import com.galsaza.model.DeviceInfo;

final class SlaveClickListener implements android.view.View.OnClickListener
{
    final GroupController owner;
    final DeviceInfo device;

    SlaveClickListener(GroupController groupcontroller, DeviceInfo deviceinfo)
    {
        owner = groupcontroller;
        device = deviceinfo;
    }

    public final void onClick(View view)
    {
        GroupController.onSlaveClick(owner, device);
    }
}
