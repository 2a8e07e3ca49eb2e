/*
 * A plain record for one settings menu row. type defaults to TYPE_NONE and both flags to false, so
 * a new item is a disabled, unclickable row of no known type.
 */
package com.galsaza.model;

/**
 * One row of a speaker's settings menu. Each TYPE_* value but TYPE_NONE and TYPE_BT_SPEAKERS is
 * the row's position in the string array devicemanage_devicehome_setting.
 */
public class DeviceMenuItem {
    /**
     * At -1, TYPE_NONE can never match an index into the string array.
     */
    public static final int TYPE_NONE           = -1;
    public static final int TYPE_ALIAS          = 0;
    public static final int TYPE_CHANGE_COLOR   = 1;
    public static final int TYPE_ABOUT          = 2;
    public static final int TYPE_CONTENT        = 3;
    public static final int TYPE_ALARM          = 4;
    public static final int TYPE_ALARM_TIME     = 5;
    public static final int TYPE_TEXT_ONLY      = 6;
    public static final int TYPE_SHUTDOWN       = 7;
    public static final int TYPE_NO_ACTION      = 8;
    public static final int TYPE_BASS_TREBLE    = 9;
    public static final int TYPE_WIFI_STRENGTH  = 10;
    public static final int TYPE_ALEXA_SETTINGS = 11;
    /** The Bluetooth speakers row, added after the array's rows when the speaker has the feature. */
    public static final int TYPE_BT_SPEAKERS    = 12;

    public String  title     = "";
    public int     iconRes   = 0;
    public int     type      = TYPE_NONE;
    /** Drawn as active; a disabled row is grayed. */
    public boolean enabled   = false;
    /**
     * Kept separate from enabled, so a row can be drawn as active yet ignore taps, or the reverse.
     */
    public boolean clickable = false;
}
