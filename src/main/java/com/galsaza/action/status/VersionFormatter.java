/*
 * Display helper for firmware versions: one stateless static formatter that accepts null.
 */
package com.galsaza.action.status;

/**
 * A speaker's firmware version as the screens show it.
 */
public final class VersionFormatter {

    /** The version without surrounding blanks; "" when there is none. */
    public static String formatVersion(String version) {
        return version == null ? "" : version.trim();
    }
}
