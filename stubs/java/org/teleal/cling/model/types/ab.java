/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: a UPnP service type
 * of the "schemas-upnp-org" domain (UDAServiceType), under the obfuscated name the code uses.
 */
package org.teleal.cling.model.types;

public class ab {
    private final String type;

    /** The type's name, e.g. "ContentDirectory". */
    public ab(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
