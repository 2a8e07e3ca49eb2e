package com.galsaza.model.iheart.station;

/**
 * A station a speaker plays from iHeartRadio's live radio list.
 */
@SuppressWarnings("serial")
public class LiveStationInfo extends StationInfo {
}
