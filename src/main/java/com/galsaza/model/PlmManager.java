/*
 * Reports which input of the current speaker is playing, and forwards model changes to the
 * app-wide event bus. getCurrentPlm maps the source type of the current device's play status to a
 * side-menu id through two parallel arrays, and wraps the id in a Plm. Selecting a device and a
 * change of the recently played list each post a ModelEvent, which reaches every observer
 * synchronously. refresh passes the menu rebuild on to MenuEventCenter.
 */
package com.galsaza.model;

import com.galsaza.app.WAApplication;
import com.galsaza.model.event.EventType;
import com.galsaza.model.event.ModelEvent;
import com.galsaza.model.menu.MenuEventCenter;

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
        // Fully qualified because the nested class EventBus below hides the event package's
        // EventBus inside this file.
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

        // ---- the side menu's speaker and its input ("int-menu" helper) ----------------------

        /**
         * The speaker with this uuid became the current one: the side menu is told, and builds
         * its rows again for it.
         */
        public void selectDevice(String uuid) {
            com.galsaza.model.event.EventBus.getInstance().post(new ModelEvent(EventType.TYPE_UUID_CHANGED, uuid));
        }

        /** Builds the side menu's rows again, with the inputs of the current speaker. */
        public void refresh() {
            MenuEventCenter.getInstance().refresh();
        }

        /** The input the current speaker plays from, by the medium it reports. */
        public Plm getCurrentPlm() {
            // With no current device the medium is empty, matches nothing, and the result is -1.
            DeviceInfo device = WAApplication.instance.currentDevice;
            String medium = device == null ? "" : device.playStatus.getSourceType();
            for (int i = 0; i < MEDIA.length; i++) {
                // Case-insensitive, so SONGLIST-LOCAL matches songlist-local and gives id 3.
                // SONGLIST-NETWORK matches no entry and gives -1.
                if (MEDIA[i].equalsIgnoreCase(medium)) {
                    return new Plm(IDS[i]);
                }
            }
            return new Plm(-1);
        }

        /** The media a speaker reports for its inputs, and the ids the side menu gives them. */
        private static final String[] MEDIA = {"line-in", "bluetooth", "songlist-local", "optical",
                "songlist-local_tf", "fm", "secord_linein"};
        /**
         * Parallel to MEDIA by index, so MEDIA[i] gives IDS[i]. The two arrays must keep the same
         * length and order.
         */
        private static final int[] IDS = {1, 2, 3, 4, 5, 7, 8};
    }

    /** One input of a speaker, by its id in the side menu. */
    public static final class Plm {
        private final int id;

        /**
         * Package-private, so outside this package a Plm comes only from getCurrentPlm.
         */
        Plm(int id) {
            this.id = id;
        }

        /**
         * 1 line-in, 2 Bluetooth, 3 USB disk, 4 optical, 5 TF card, 7 FM radio, 8 the second
         * line-in; -1 when the speaker plays from none of them.
         */
        public int getId() {
            return id;
        }
    }
}
