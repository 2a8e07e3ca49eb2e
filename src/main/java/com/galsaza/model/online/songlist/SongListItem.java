/*
 * Holds just a singer's name and a song's name, both starting empty.
 */
package com.galsaza.model.online.songlist;

/**
 * One song named in a song list's preview.
 */
public class SongListItem {
    public String singerName = "";
    public String songName   = "";
}
