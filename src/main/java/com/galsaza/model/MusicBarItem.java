/*
 * Holds one row of the My Music page in mutable public fields. The constructor sets what
 * identifies the row. Later code fills in count, visible and songs, and they keep their defaults
 * of 0, false and null until then.
 */
package com.galsaza.model;

import java.util.List;

/**
 * One row of the My Music page: a music source or list with its icon and number of songs.
 */
public final class MusicBarItem {
    /** One of the MusicBarType kinds. */
    public int type;
    public String title;
    public int iconResId;
    /** The skin name of the icon. */
    public String iconName;
    /** The number of songs, -1 while it is still being counted. */
    public int count = 0;
    /** Only visible rows are listed. */
    public boolean visible = false;
    /** The songs, once loaded (the speaker's USB disk or TF card). */
    public List<SongItem> songs;

    public MusicBarItem(int type, String title, int iconResId, String iconName) {
        this.type = type;
        this.title = title;
        this.iconResId = iconResId;
        this.iconName = iconName;
    }
}
