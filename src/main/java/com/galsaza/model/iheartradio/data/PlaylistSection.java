/*
 * Holds a titled list of stations for one section; both fields start as an empty string and an
 * empty list, never null, so readers need no null checks.
 */
package com.galsaza.model.iheartradio.data;

import com.galsaza.model.iheart.station.StationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One titled section of stations, such as a "perfect for" group.
 */
public class PlaylistSection {
    public String title = "";
    public List<StationItem> tracks = new ArrayList<StationItem>();
}
