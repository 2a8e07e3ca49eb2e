/*
 * Runs once a device's firmware version has loaded. It stores the version on the device's
 * callback, clears the owner's playAsync flag, then starts joining the device to a group. If the
 * target is a slave, the join goes through that slave's own master; otherwise the device joins the
 * target's access point directly.
 */
package com.galsaza.adapter;

import com.galsaza.action.ConnectActions;
import com.galsaza.action.VersionCallback;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;

final class DeviceVersionCallback
        implements VersionCallback
{
    final GroupController owner;
    final DeviceInfo device;
    final DeviceInfo masterDevice;

    DeviceVersionCallback(GroupController groupcontroller, DeviceInfo deviceinfo, DeviceInfo deviceinfo1)
    {
        owner = groupcontroller;
        device = deviceinfo;
        masterDevice = deviceinfo1;
    }

    public final void onCancel()
    {
    }

    public final void onVersionLoaded(String s)
    {
        device.callback.version = s;
        owner.playAsync = false;
        // A slave cannot host the device. Its master is looked up instead, and if DeviceManager2
        // does not know that master, nothing is connected.
        if(masterDevice.role.equals("slave"))
        {
            DeviceInfo masterDev = DeviceManager2.getInstance().getDevice(masterDevice.masterUuid);
            if(masterDev != null)
                ConnectActions.connectMultiroomAp(masterDevice, masterDev, device);
        } else
        {
            ConnectActions.connectMasterAp(masterDevice, device);
        }
    }
}
