package com.galsaza.model;

import java.util.Observable;

/**
 * Tells the screens that observe EventBus about changes of the app's model, each as a ModelEvent.
 */
public final class PlmManager {

    private static final PlmManager instance = new PlmManager();

    public static PlmManager getInstance() {
        return instance;
    }

    /**
     * The recently played list changed: the music bars that show its count are rebuilt.
     */
    public void notifyLastPlayedChanged() {
        EventBus.getInstance().post(new ModelEvent(EventType.TYPE_LOC_MUSIC_BARS, null));
    }

    /** The kinds of model change. */
    public enum EventType {
        TYPE_FRAGMENT_HIDE,
        TYPE_PLAYQUEUE_CHANGED,
        TYPE_MDS_CHANGED,
        TYPE_LOC_MUSIC_BARS
    }

    /** One model change: its kind and, for some kinds, what changed. */
    public static final class ModelEvent {
        private final EventType type;
        private final Object payload;

        public ModelEvent(EventType type, Object payload) {
            this.type = type;
            this.payload = payload;
        }

        public EventType getType() {
            return type;
        }

        public Object getPayload() {
            return payload;
        }
    }

    /** The observers of model changes; each gets the ModelEvent as the update's argument. */
    public static final class EventBus extends Observable {

        private static final EventBus instance = new EventBus();

        public static EventBus getInstance() {
            return instance;
        }

        void post(ModelEvent event) {
            setChanged();
            notifyObservers(event);
        }

        /** True when a change is marked that the observers have not been told of. */
        public boolean hasPending() {
            return hasChanged();
        }

        /** Tells the observers of a marked change now. */
        public void flush() {
            notifyObservers();
        }

        /** The music folders changed: the music bars that show them are rebuilt. */
        public void notifyChanged() {
            post(new ModelEvent(EventType.TYPE_LOC_MUSIC_BARS, null));
        }
    }
}
