/*
 * Orders devices in ascending order of the numeric id that GroupController.parseDeviceId takes
 * from each uuid.
 */
package com.galsaza.adapter;

import com.galsaza.model.DeviceInfo;

import java.util.Comparator;

final class DeviceIdComparator
        implements Comparator
{
    final GroupController owner;
    DeviceIdComparator(GroupController groupcontroller)
    {
        owner = groupcontroller;
    }

    public final int compare(DeviceInfo deviceinfo, DeviceInfo deviceinfo1)
    {
        // The long difference is cast to int. For example, ids 7 and 3 give 4, so the first device
        // sorts after the second.
        return (int)(GroupController.parseDeviceId(deviceinfo.uuid) - GroupController.parseDeviceId(deviceinfo1.uuid));
    }

    public final int compare(Object obj, Object obj1)
    {
        return compare((DeviceInfo)obj, (DeviceInfo)obj1);
    }
}
