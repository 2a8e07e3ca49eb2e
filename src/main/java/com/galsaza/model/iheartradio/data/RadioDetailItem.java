/*
 * Plain holder of a row's id, title and picture address, each starting as an empty string rather
 * than null.
 */
package com.galsaza.model.iheartradio.data;

/**
 * A row that opens a further list: a genre, a podcast category, a country or a city.
 */
public class RadioDetailItem {
    public String id       = "";
    public String title    = "";
    public String imageUrl = "";
}
