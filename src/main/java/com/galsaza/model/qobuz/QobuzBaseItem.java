/*
 * One shared shape for every catalogue kind, told apart only by the type string; strings start
 * empty and the counts at 0.
 */
package com.galsaza.model.qobuz;

/**
 * One entry of the Qobuz catalogue: an album, artist, track, playlist or genre, as type says.
 * subtitle is the artist of an album or track, or the owner of a playlist.
 */
public class QobuzBaseItem {
    public String id       = "";
    public String type     = "";
    public String title    = "";
    public String subtitle = "";
    public String imageUrl = "";
    /** Length of a track in seconds; number of tracks of an album or playlist. */
    public long   duration;
    public int    trackCount;
}
