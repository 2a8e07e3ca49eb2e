/*
 * Plain holder of one search hit: id, title, subtitle, name, picture and stream address, each an
 * empty string until set.
 */
package com.galsaza.model.iheartradio.data;

/**
 * A live station found by an iHeartRadio search, with its description as subtitle.
 */
public class SongItem {
    public String id        = "";
    public String title     = "";
    public String subtitle  = "";
    public String name      = "";
    public String imageUrl  = "";
    public String streamUrl = "";
}
