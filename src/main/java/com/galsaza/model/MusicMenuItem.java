/*
 * A mutable folder row. count starts at 0, and the icon is the defined-song drawable until a
 * caller sets another.
 */
package com.galsaza.model;

import com.galsaza.KaYo.R;

/**
 * A music folder as the folder list shows it: its name and number of songs.
 */
public final class MusicMenuItem {
    public String title;
    public int count = 0;
    public int iconResId = R.drawable.icon_mymusic_define_song;

    public MusicMenuItem(String title) {
        this.title = title;
    }
}
