/*
 * The single Observable through which both listeners announce results; observers are called
 * synchronously on the thread that posts.
 */
package com.bravevan.library.smartlinkver2.stopsignal;

import com.bravevan.library.smartlinkver2.EventType;

import java.util.Observable;

public final class StopEventBus extends Observable {

    StopEventBus() {
    }

    public static StopEventBus getInstance() {
        return StopEventBusHolder.instance;
    }

    public final void post(Object data) {
        // Without setChanged, notifyObservers would call no observer.
        this.setChanged();
        this.notifyObservers(new StopEvent(EventType.ACTION_LINKED, data));
    }

    public final void postStop() {
        this.setChanged();
        this.notifyObservers(new StopEvent(EventType.ACTION_STOP, null));
    }
}
