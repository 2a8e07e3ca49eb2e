package com.galsaza.model.event;

import java.util.Observable;

/**
 * The app-wide observable the play screens and the player bar watch; each update's argument is
 * the event that happened.
 */
public final class EventBus extends Observable {
    private static final EventBus instance = new EventBus();

    public static EventBus getInstance() {
        return instance;
    }
}
