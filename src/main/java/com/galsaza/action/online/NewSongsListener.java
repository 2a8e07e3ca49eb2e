/*
 * Callback for new song lists; items is null for empty data.
 */
package com.galsaza.action.online;

import com.galsaza.model.online.songlist.SongListInfo;

import java.util.List;

public interface NewSongsListener {
	public void onFailure();
	public void onSuccess(List<SongListInfo> items);
}
