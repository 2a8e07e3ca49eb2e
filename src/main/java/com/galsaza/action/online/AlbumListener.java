/*
 * Callback for album-list requests; items is null when the data array is empty.
 */
package com.galsaza.action.online;

import com.galsaza.model.SongItem;

import java.util.List;

public interface AlbumListener {
	public void onFailure();
	public void onSuccess(List<SongItem> items);
}
