/*
 * Plain holder of a channel's id, texts, picture and how many programs it has.
 */
package com.galsaza.model.qingting.channel;

/**
 * A QingTing on-demand channel: a show whose programs are listed page by page.
 */
public class Channel {
    public long   id;
    public String title       = "";
    public String description = "";
    public String thumb       = "";
    public int    programCount;
}
