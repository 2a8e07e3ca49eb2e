/*
 * Orders DeviceInfo objects from low to high by GroupController.sortKey of each uuid.
 */
package com.galsaza.adapter;

import com.galsaza.model.DeviceInfo;

import java.util.Comparator;

final class DeviceComparator implements Comparator {
    final GroupController owner;

    @Override
    public final int compare(Object obj, Object other) {
        DeviceInfo deviceInfo = (DeviceInfo) obj;
        DeviceInfo otherInfo = (DeviceInfo) other;
        // A negative difference puts obj first; for example, keys 3 and 7 give -4.
        return (int) (GroupController.sortKey(deviceInfo.uuid) - GroupController.sortKey(otherInfo.uuid));
    }


    DeviceComparator(GroupController owner) {
        this.owner = owner;
    }
}
