/*
 * Has the same fields as SongListInfo but no song preview; numbers start at 0 and strings empty.
 */
package com.galsaza.model.online.toplist;

/**
 * A chart (rank list) of the online catalogue; its id is the rank id its songs are fetched by.
 */
public class TopListInfo {
    public long   id;
    public long   type;
    public long   style;
    public String title     = "";
    public String picUrl    = "";
    public String bigPicUrl = "";
    public String details   = "";
    public String time      = "";
    public long   count;
}
