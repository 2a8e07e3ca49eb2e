package com.galsaza.model.menu;

/**
 * What changed about the side menu.
 */
public enum ModelEventType {
    /** The menu rows were built; the data is the list of rows. */
    TYPE_SUPPORT_MENU,
    /** Another speaker became the current one. */
    TYPE_UUID_CHANGED,
    /** The inputs the speaker offers changed; the data is the list of rows. */
    TYPE_SUPPORT_PLM_CHANGED,
    /** The current speaker's internet connection came or went. */
    TYPE_INTERNET_CHANGED
}
