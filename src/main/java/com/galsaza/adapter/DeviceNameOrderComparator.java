/*
 * Orders DeviceInfo objects by name with case-sensitive String.compareTo, so "Zed" sorts before
 * "amp" because uppercase letters have smaller code units.
 */
package com.galsaza.adapter;

import com.galsaza.model.DeviceInfo;

import java.util.Comparator;

final class DeviceNameOrderComparator implements Comparator
        {

    DeviceNameOrderComparator(GroupController groupcontroller)
    {
        owner = groupcontroller;
    }

    public final int compare(DeviceInfo deviceinfo, DeviceInfo deviceinfo1)
    {
        return deviceinfo.name.compareTo(deviceinfo1.name);
    }

    /**
     * Untyped entry point for raw collections; both arguments are cast, so a non-DeviceInfo
     * element throws ClassCastException.
     */
    public final int compare(Object obj, Object obj1)
    {
        return compare((DeviceInfo)obj, (DeviceInfo)obj1);
    }

    final GroupController owner;
}
