/*
 * Stand-in for an event of the speaker vendor's event bus in its Cling 1.x fork
 * (org.teleal.cling.android), which no Maven registry serves, under the obfuscated name the code
 * uses.
 */
package org.teleal.cling.android;

import java.util.Map;

/**
 * One event of the bus {@link a_2}: its type and its fields.
 */
public final class c {

    private final int type;
    private final Map<String, String> payload;

    public c(int type, Map<String, String> payload) {
        this.type = type;
        this.payload = payload;
    }

    /** The event type. */
    public int a() {
        return type;
    }

    /** The event's fields. */
    public Map<String, String> b() {
        return payload;
    }
}
