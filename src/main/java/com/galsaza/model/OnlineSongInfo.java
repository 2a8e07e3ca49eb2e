package com.galsaza.model;

/**
 * A song of an online radio source that the listener can like; the speaker reports whether it is
 * liked.
 */
public class OnlineSongInfo extends SongItem {
    /** "1" when the song is liked, "0" when not. */
    public String favoriteFlag = "";
}
