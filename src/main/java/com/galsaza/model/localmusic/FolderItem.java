package com.galsaza.model.localmusic;

import com.galsaza.model.local.LocalMusicItem;

/**
 * One of the phone's songs as the folder list reads it: the song's file and the folder it lies
 * in. The folder list keeps one per folder and counts the folder's songs in it.
 */
public final class FolderItem extends LocalMusicItem {
    /** The song's file. */
    public String filePath = "";
    /** The folder the file lies in. */
    public String folderPath = "";
    /** The song's media-store id. */
    public long songId = 0;
}
