/*
 * Callback for a search more click, given position and songs.
 */
package com.galsaza.adapter;

import com.galsaza.model.SongItem;

import java.util.List;

public interface OnSearchMoreListener {
	void onMoreClick(int i, List<SongItem> songItems);
}
