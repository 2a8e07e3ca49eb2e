/*
 * A mutable holder that hands a list and its page to the preset code. The text fields start empty,
 * and songs stays null until a caller sets it.
 */
package com.galsaza.model;

import android.app.Activity;
import android.view.View;

import java.util.List;

/**
 * A list of songs to be put on one of the speaker's preset keys, with the page it comes from.
 */
public final class PresetInfo {
    public Activity activity;
    public View rootView;
    public long id;
    public String coverUrl = "";
    public String title = "";
    /** The preset key. */
    public int index;
    public int position;
    public String url = "";
    public List<SongItem> songs;
    /** The queue the speaker plays the preset as. */
    public String queueName = "";
    public String sourceType = "";
    public boolean editable;

    /** What a preset's queue name has after the title of the list it holds. */
    public static String getNameSuffix() {
        // Example: a list titled Jazz is played as the queue Jazz_Preset.
        return "_Preset";
    }
}
