/*
 * Extends SongItem with the group's folder name and its number of songs, which start as an empty
 * string and at 0.
 */
package com.galsaza.model.local;

import com.galsaza.model.SongItem;

/**
 * A group of the phone's songs, such as an artist or a folder: the songs it holds are counted.
 */
public class LocalMusicItem extends SongItem {
    /** The name of a folder group. */
    public String folderName = "";
    public int songCount = 0;
}
