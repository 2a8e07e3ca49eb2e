/*
 * A folder row for the folder editor. path and songCount are fixed at construction, and the cover
 * song is looked up only when asked for.
 */
package com.galsaza.model;

import com.galsaza.action.FavoriteManager;

import java.util.List;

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

    /** The song whose cover stands for the folder: its first song, or null for an empty folder. */
    public SongItem getCoverSong() {
        // Reads the folder's songs through a new FavoriteManager on every call; nothing is cached.
        List<SongItem> songs = new FavoriteManager().getQueueSongs(path);
        return songs.isEmpty() ? null : songs.get(0);
    }
}
