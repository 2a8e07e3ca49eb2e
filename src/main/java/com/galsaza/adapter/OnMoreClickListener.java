/*
 * Receives a tapped more button's row position plus the whole song list.
 */
package com.galsaza.adapter;

import com.galsaza.model.SongItem;

import java.util.List;

public interface OnMoreClickListener {
   void onMoreClick(int position, List<SongItem> songs);
}
