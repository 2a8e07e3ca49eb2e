/*
 * A SongItem subclass, so it can stand as PlayStatus.currentSong. SongItem.copyFrom does not copy
 * name or stationType.
 */
package com.galsaza.model.iheart.station;

import com.galsaza.model.SongItem;

/**
 * The iHeartRadio station a speaker plays, as its current song. stationType tells "LIVE",
 * "CUSTOM" and "PODCAST" stations apart; name is the station's name (the song's title is the
 * track now on air).
 */
@SuppressWarnings("serial")
public class StationInfo extends SongItem {
    public String name        = "";
    public String stationType = "";
}
