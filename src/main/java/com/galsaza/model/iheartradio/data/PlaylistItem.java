/*
 * Plain holder of one search row. Its five fields start as empty strings, and name is kept apart
 * from the title the row shows.
 */
package com.galsaza.model.iheartradio.data;

/**
 * A track found by an iHeartRadio search, with its artist as subtitle; playing it starts a custom
 * station seeded by the track.
 */
public class PlaylistItem {
    public String id       = "";
    public String title    = "";
    public String subtitle = "";
    public String name     = "";
    public String imageUrl = "";
}
