/*
 * Both counts start at 0, so a limit that was never filled reads as no skips left.
 */
package com.galsaza.model.iheart;

/**
 * How many skips are left on a custom station: for the day and for the station.
 */
public class SkipLimit {
    public int dailySkipsLeft;
    public int stationSkipsLeft;
}
