/*
 * Plain holder of one program: its own id and its channel's id, texts, picture, length and play
 * address. startTime and endTime stay empty strings when unset.
 */
package com.galsaza.model.qingting;

/**
 * A QingTing program, or a channel's detail: its title, picture, length in seconds, and the
 * address the speaker plays it from. startTime and endTime are set for programs of live channels.
 */
public class MediaItem {
    public long   id;
    public long   channelId;
    public String title       = "";
    public String description = "";
    public String thumb       = "";
    public int    duration;
    public String playUrl     = "";
    public String startTime   = "";
    public String endTime     = "";
}
