/*
 * Row-tap callback whose type argument says how to read each SongItem in items: as a song, an
 * artist or an album.
 */
package com.galsaza.localmusic;

import com.galsaza.model.SongItem;

import java.util.List;

/**
 * Told which row of a search result list was tapped, with what the list shows (0 songs, 1
 * artists, 2 albums) and the list itself.
 */
public interface ItemTypeCallback {
	void onItemClick(int position, int type, List<SongItem> items);
}
