package com.galsaza.model.event;

/**
 * The kinds of {@link ModelEvent}.
 */
public enum EventType {
    /** The page showing is being hidden; screens over it close. */
    TYPE_FRAGMENT_HIDE,
    /** A speaker's queue or its playing entry changed; the data is a PlayQueueEvent. */
    TYPE_PLAYQUEUE_CHANGED,
    /** The media servers found changed. */
    TYPE_MDS_CHANGED,
    /** The music bars (recently played, folders) changed. */
    TYPE_LOC_MUSIC_BARS,
    /** The content page became empty or not; the data is a Boolean. */
    TYPE_CT_TMPTY_CHANGED,
    /** The side menu rows were built; the data is the list of rows. */
    TYPE_SUPPORT_MENU,
    /** Another speaker became the current one. */
    TYPE_UUID_CHANGED,
    /** The inputs the speaker offers changed; the data is the list of rows. */
    TYPE_SUPPORT_PLM_CHANGED,
    /** The current speaker's internet connection came or went. */
    TYPE_INTERNET_CHANGED
}
