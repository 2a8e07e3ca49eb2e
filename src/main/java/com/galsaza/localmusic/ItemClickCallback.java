/*
 * Row-tap callback; position is a zero-based index into items, the list the adapter shows.
 */
package com.galsaza.localmusic;

import com.galsaza.model.SongItem;

import java.util.List;

/**
 * Told which row of a local music list was tapped, with the list it shows.
 */
public interface ItemClickCallback {
	void onItemClick(int position, List<SongItem> items);
}
