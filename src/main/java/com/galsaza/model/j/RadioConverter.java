/*
 * Holds a station's id, name, logo, streamer and a map of extra values, and converts the station
 * into a SongItem. The extras map starts empty, so it is never null unless it is replaced.
 */
package com.galsaza.model.j;

import com.galsaza.model.SongItem;

import java.util.HashMap;
import java.util.Map;

public class RadioConverter {
    public String id;
    public String name;
    public String logo;
    public String streamer;
    public Map<String, String> extras = new HashMap<>();

    public static SongItem toMediaItem(RadioConverter station) {
        SongItem item = new SongItem();
        item.coverUrl = station.streamer;
        item.title = station.name;
        item.artist = "iHeartRadio";
        item.album = "iHeartRadio";
        item.sourceType = "iHeartRadio";
        Map<String, String> extras = station.extras;
        // The shoutcast_stream extra is preferred. When it is missing or empty, pls_stream is
        // used, and if that is missing too, playUri ends up as an empty string.
        String uri = extras.get("shoutcast_stream");
        if (uri == null || uri.length() == 0) uri = extras.get("pls_stream");
        item.playUri = uri == null ? "" : uri;
        item.sourceType = "iHeartRadio";
        return item;
    }
}
