/*
 * Plain serializable record of one download task: its address, id, file name, flags, status and
 * size counters, and the song's tags and length. Strings start empty and numbers at 0, so an unset
 * field is never null.
 */
package com.galsaza.model.media;

import com.galsaza.model.h.SerializableBase;

/**
 * One download task of the speaker's storage, as BrowseDownloadTask lists it.
 */
@SuppressWarnings("serial") public final class DownloadTask extends SerializableBase {
    public String url           = "";
    public String taskId        = "";
    public String fileName      = "";
    public int    force         = 0;
    public int    status        = 0;
    public int    code          = 0;
    public int    length        = 0;
    public int    contextLength = 0;
    public String album         = "";
    public String title         = "";
    public String artist        = "";
    public int    duration      = 0;
}
