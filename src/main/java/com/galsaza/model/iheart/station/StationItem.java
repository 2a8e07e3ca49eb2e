/*
 * Plain row holder filled from a list answer. Every field starts as an empty string, so a field
 * the answer lacks reads as empty rather than null.
 */
package com.galsaza.model.iheart.station;

/**
 * One station row of an iHeartRadio list (favourites, recents, for-you, stations of a genre or a
 * city, search results). type is "LIVE", "CUSTOM" or "PODCAST"; liveName is the station's name
 * for live stations, name the seed's name for the others; title and description are what the row
 * shows.
 */
public class StationItem {
    public String stationId   = "";
    public String type        = "";
    public String name        = "";
    public String liveName    = "";
    public String title       = "";
    public String description = "";
    public String imageUrl    = "";
    /** The stream the speaker plays, when the list names one (live stations). */
    public String streamUrl   = "";
}
