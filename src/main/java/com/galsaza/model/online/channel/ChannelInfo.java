/*
 * Plain holder of a catalogue channel: its numeric id, texts, song count and three picture
 * addresses. Strings start empty and numbers at 0.
 */
package com.galsaza.model.online.channel;

/**
 * One radio channel of the online catalogue, with its pictures in three sizes.
 */
public class ChannelInfo {
    public long   id;
    public String name        = "";
    public String details     = "";
    public String parentName  = "";
    public String description = "";
    /** How many songs the channel holds. */
    public long   quantity;
    public String largePicUrl = "";
    public String smallPicUrl = "";
    public String picUrl240   = "";
}
