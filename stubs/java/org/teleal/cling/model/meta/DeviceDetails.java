/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: the details of a
 * device's description, with the friendly name under the obfuscated name the code uses.
 */
package org.teleal.cling.model.meta;

public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    /** The friendly name. */
    public String b() {
        return friendlyName;
    }
}
