/*
 * Integer constants for MusicBarItem.type. Being plain static ints, they can be compared with ==
 * and used as switch labels.
 */
package com.galsaza.model;

/**
 * The kinds of rows of the My Music page.
 */
public final class MusicBarType {
    /**
     * The value 0, which an int type field holds when nothing sets it.
     */
    public static final int DEFAULT         = 0;
    /** The phone's own music. */
    public static final int PHONE           = 1;
    /** The speaker's USB disk. */
    public static final int USB_DISK        = 2;
    /** The speaker's TF card. */
    public static final int TF_CARD         = 3;
    /** The UPnP media servers on the network. */
    public static final int UPNP_SERVER     = 4;
    /** A music folder of the user. */
    public static final int USER_LIST       = 5;
    /** The list of all music folders. */
    public static final int ALL_SONGS       = 6;
    public static final int RECENTLY_PLAYED = 7;
    public static final int PLAYLIST        = 8;
    public static final int ACCOUNT         = 9;
    public static final int SERVICE         = 10;
    /** The gap that ends a group of rows. */
    public static final int EMPTY           = 11;
    /** {@link #EMPTY} under the name the page uses. */
    public static final int MORE            = EMPTY;

    /**
     * Never instantiated; only the constants are used.
     */
    private MusicBarType() {
    }
}
