/*
 * An immutable pair of a source label and a DeviceInfo. Both are fixed at construction, and
 * neither is checked for null.
 */
package com.galsaza.model;

/**
 * A speaker to be named, with how it was reached ("upnp").
 */
public class DeviceAlias {
    public final String source;
    public final DeviceInfo device;

    public DeviceAlias(String source, DeviceInfo device) {
        this.source = source;
        this.device = device;
    }
}
