/*
 * Plain holder of a song list's ids, texts, pictures and song count, plus a preview list that
 * starts empty. count is a separate number and need not equal the preview's size.
 */
package com.galsaza.model.online.songlist;

import java.util.ArrayList;
import java.util.List;

/**
 * A song list of the online catalogue (such as the new songs), with a preview of its songs.
 */
public class SongListInfo {
    public long   id;
    public long   type;
    public long   style;
    public String title     = "";
    public String picUrl    = "";
    public String bigPicUrl = "";
    public String details   = "";
    public String time      = "";
    public long   count;
    public List<SongListItem> songs = new ArrayList<SongListItem>();
}
