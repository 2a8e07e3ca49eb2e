/*
 * Stand-in for the speaker vendor's event bus in its Cling 1.x fork (org.teleal.cling.android),
 * which no Maven registry serves; the name is the obfuscated one the code uses (a_2: the class
 * "a", renamed where it clashed with a package of the same name). Only the members the app calls.
 */
package org.teleal.cling.android;

import com.bravevan.library.smartlinkver2.EventType;

import java.util.Map;
import java.util.Observable;

/**
 * The one bus on which setup events reach the screens that observe it: a() is the bus, a(map)
 * posts "a speaker in setup mode reported its address" with the reply's fields (IP, UUID, ...).
 */
public final class a_2 extends Observable {

    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    /** Tells every observer that a speaker was linked, as a {@link c} event of that type. */
    public void a(Map map) {
        setChanged();
        notifyObservers(new c(EventType.ACTION_LINKED, map));
    }
}
