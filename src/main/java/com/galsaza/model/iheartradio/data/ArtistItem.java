/*
 * Plain holder whose four fields start as empty strings.
 */
package com.galsaza.model.iheartradio.data;

/**
 * A talk show found by an iHeartRadio search, with its description as subtitle.
 */
public class ArtistItem {
    public String id       = "";
    public String title    = "";
    public String subtitle = "";
    public String imageUrl = "";
}
