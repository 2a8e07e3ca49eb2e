/*
 * Callback receiving a row position together with the song list it indexes.
 */
package com.galsaza.adapter;

import com.galsaza.model.SongItem;

import java.util.List;

public interface SongMoreListener {
    void onSongMore(int i, List<SongItem> list);
}
