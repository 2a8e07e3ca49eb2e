/*
 * A single app-wide Observable. post marks a change and calls every observer synchronously on the
 * calling thread, with the event as the argument. The notify helpers are shorthands for particular
 * model events.
 */
package com.galsaza.model.event;

import java.util.Observable;

/**
 * The app-wide observable the play screens, the player bar and the pages watch; each update's
 * argument is the event that happened (a PlayerEvent or a ModelEvent).
 */
public final class EventBus extends Observable {
    private static final EventBus instance = new EventBus();

    public static EventBus getInstance() {
        return instance;
    }

    /** Tells the observers of a model change now. */
    public void post(ModelEvent event) {
        // Without setChanged, notifyObservers would skip the observers.
        setChanged();
        notifyObservers(event);
    }

    /** True when a change is marked that the observers have not been told of. */
    public boolean hasPending() {
        return hasChanged();
    }

    /** Tells the observers of a marked change now. */
    public void flush() {
        // Passes null rather than an event, and does nothing unless a change is marked.
        notifyObservers();
    }

    /** The player panel slid down: the screens opened over it (the queue) close. */
    public void notifyPanelCollapsed() {
        post(new ModelEvent(EventType.TYPE_FRAGMENT_HIDE, null));
    }

    /** The music folders changed: the music bars that show them are rebuilt. */
    public void notifyChanged() {
        post(new ModelEvent(EventType.TYPE_LOC_MUSIC_BARS, null));
    }
}
