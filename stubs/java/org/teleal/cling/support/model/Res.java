/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: one resource of a
 * ContentDirectory object: the URI it is fetched from and its protocol info.
 */
package org.teleal.cling.support.model;

public class Res {
    private final String protocolInfo;
    private final String value;

    public Res(String protocolInfo, String value) {
        this.protocolInfo = protocolInfo;
        this.value = value;
    }

    public String getProtocolInfo() {
        return protocolInfo;
    }

    /** The URI. */
    public String a() {
        return value;
    }
}
