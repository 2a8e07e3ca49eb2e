/*
 * Plain holder of a singer's id, name and picture address.
 */
package com.galsaza.model.online.toplist;

/**
 * A singer of the online catalogue.
 */
public class SingerInfo {
    public long   singerId;
    public String singerName = "";
    public String picUrl     = "";
}
