/*
 * Callback for a history more click, given position and songs.
 */
package com.galsaza.adapter;

import com.galsaza.model.SongItem;

import java.util.List;

public interface OnHistoryMoreListener {

	void onMoreClick(int i, List<SongItem> songItems);
}
