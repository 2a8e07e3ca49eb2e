package com.galsaza.model;

import com.galsaza.model.event.EventType;
import com.galsaza.model.event.ModelEvent;

import java.util.Observable;

/**
 * The current speaker's play modes (its inputs). Changes of the app's model are told to the
 * screens through {@link com.galsaza.model.event.EventBus}, each as a ModelEvent.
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
        com.galsaza.model.event.EventBus.getInstance().post(new ModelEvent(EventType.TYPE_LOC_MUSIC_BARS, null));
    }

    /**
     * The current speaker's play mode selection, as the side menu and the setup pages reach it.
     * Model events go through {@link com.galsaza.model.event.EventBus}, not through this class.
     */
    public static final class EventBus extends Observable {

        private static final EventBus instance = new EventBus();

        public static EventBus getInstance() {
            return instance;
        }
    }
}
