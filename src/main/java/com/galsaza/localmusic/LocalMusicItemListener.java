/*
 * More-button callback; position is a zero-based index into items, the list the adapter shows.
 */
package com.galsaza.localmusic;

import com.galsaza.model.SongItem;

import java.util.List;

/**
 * Told whose more button was tapped in a local music list, with the list it shows.
 */
public interface LocalMusicItemListener {
	void onItemSelected(int position, List<SongItem> items);
}
