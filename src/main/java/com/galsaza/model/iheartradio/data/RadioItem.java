/*
 * Plain holder of one city station's id, texts, picture and stream address; every field starts
 * empty, never null.
 */
package com.galsaza.model.iheartradio.data;

/**
 * A station of a city, from the content API's live station list.
 */
public class RadioItem {
    public String stationId   = "";
    public String title       = "";
    public String description = "";
    public String imageUrl    = "";
    public String streamUrl   = "";
}
