/*
 * Integer event codes that Config.update compares with StopEvent.getType.
 */
package com.bravevan.library.smartlinkver2;

public final class EventType {

    public static final int ACTION_LINKED = 1;
    public static final int ACTION_STOP = 2;
    
    private static final int[] ACTION_VALUES = {
	ACTION_LINKED,
	ACTION_STOP,
    };

    protected EventType() {
    }
}
