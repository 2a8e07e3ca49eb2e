/*
 * Sorts devices by name using String.compareTo, which is case-sensitive and compares UTF-16 code
 * units.
 */
package com.galsaza.adapter;

import com.galsaza.model.DeviceInfo;

import java.util.Comparator;

final class DeviceNameComparator
        implements Comparator
{

    final GroupController owner;

    DeviceNameComparator(GroupController groupcontroller)
    {
        owner = groupcontroller;
    }

    public final int compare(DeviceInfo deviceinfo, DeviceInfo deviceinfo1)
    {
        // A null name on the first device throws NullPointerException; equal names return 0.
        return deviceinfo.name.compareTo(deviceinfo1.name);
    }

    public final int compare(Object obj, Object obj1)
    {
        return compare((DeviceInfo)obj, (DeviceInfo)obj1);
    }
}
