/*
 * Plain holder whose four fields start as empty strings until a search result fills them.
 */
package com.galsaza.model.iheartradio.data;

/**
 * An artist found by an iHeartRadio search; playing it starts the artist's custom station. name is
 * the station name the row is matched against while it plays.
 */
public class AlbumItem {
    public String id       = "";
    public String title    = "";
    public String name     = "";
    public String imageUrl = "";
}
