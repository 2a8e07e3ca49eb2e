/*
 * Callback for a search row's more button, with the position and the current song list.
 */
package com.galsaza.adapter;

import com.galsaza.model.SongItem;

import java.util.List;

public interface OnMoreClickListener2 {
    void onMoreClick(int position, List<SongItem> items);
}
