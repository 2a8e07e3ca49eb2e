package com.galsaza.model;

/**
 * A music folder as the folder editor lists it: its name and number of songs.
 */
public final class PlaylistInfo {
    /** The folder's name. */
    public String path;
    public int songCount;

    public PlaylistInfo(String path, int songCount) {
        this.path = path;
        this.songCount = songCount;
    }
}
