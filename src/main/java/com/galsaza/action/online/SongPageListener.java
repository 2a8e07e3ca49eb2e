/*
 * Receives one song page with its totalCount and pageCount, both 0 when absent.
 */
package com.galsaza.action.online;

import com.galsaza.model.AlbumEntry;

import java.util.List;

public interface SongPageListener {
	public void onFailure();
	public void onSuccess(List<AlbumEntry> items, int totalCount, int pageCount);
}
