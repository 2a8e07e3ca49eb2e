/*
 * Plain holder. The text fields start empty, and duration starts at 0 and counts seconds, unlike
 * SongItem's milliseconds.
 */
package com.galsaza.model.iheart.item;

/**
 * One episode of a talk show.
 */
public class PodcastEpisode {
    public String id          = "";
    public String title       = "";
    public String description = "";
    /** Length in seconds. */
    public long   duration;
    public String imageUrl    = "";
}
