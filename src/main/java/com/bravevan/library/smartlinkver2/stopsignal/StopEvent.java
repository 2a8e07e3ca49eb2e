/*
 * Pairs an EventType code with an optional payload for StopEventBus observers. ACTION_LINKED
 * carries the parsed reply map, and ACTION_STOP carries null.
 */
package com.bravevan.library.smartlinkver2.stopsignal;

public final class StopEvent {

    int type;

    Object payload;

    public StopEvent(int eventType, Object data) {
        type = eventType;
        payload = data;
    }

    public final int getType() {
        return type;
    }

    public final Object getPayload() {
        return payload;
    }
}
