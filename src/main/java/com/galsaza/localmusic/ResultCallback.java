/*
 * More-button callback; position is a zero-based index into items, the section's list.
 */
package com.galsaza.localmusic;

import com.galsaza.model.SongItem;

import java.util.List;

/**
 * Told whose more button was tapped in a search result list, with the list it shows.
 */
public interface ResultCallback {
	void onResult(int position, List<SongItem> items);
}
