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
        this.setChanged();
        this.notifyObservers(new StopEvent(EventType.DATA, data));
    }

    public final void postStop() {
        this.setChanged();
        this.notifyObservers(new StopEvent(EventType.STOP, null));
    }
}
