/*
 * Callback receiving the position of a clicked search result row.
 */
package com.galsaza.adapter;

public interface SongClickListener {
    void onSongClick(int i);
}
