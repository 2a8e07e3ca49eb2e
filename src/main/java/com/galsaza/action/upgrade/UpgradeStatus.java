/*
 * A plain mutable holder of one status report. state takes one of the constants below, and
 * percent, downloaded and total only carry meaning in the states whose constants name them.
 */
package com.galsaza.action.upgrade;

/**
 * One report of a speaker's upgrade, as its GetUpgradeStatus reply gives it: the state, the
 * percent of the image fetched (state 1) and the bytes written of the total (state 3).
 */
public final class UpgradeStatus {
    /** Nothing is being upgraded. */
    public static final int IDLE = 0;
    /** The speaker fetches the image; percent tells how far. */
    public static final int FETCHING = 1;
    /** The image could not be fetched or did not match its md5. */
    public static final int FETCH_FAILED = 2;
    /** The image is written to flash; downloaded of total bytes are done. */
    public static final int WRITING = 3;
    /** The image is written and is being checked. */
    public static final int WRITTEN = 4;
    public static final int WRITE_FAILED = 5;
    /** Done: the speaker restarts into the new firmware. */
    public static final int DONE = 6;

    /**
     * Nothing here checks the value, so any int read from a reply can land in these public fields.
     */
    public int state;
    public int percent;
    public int downloaded;
    public int total;
}
