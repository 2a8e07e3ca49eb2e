/*
 * Turns the reply to fetchNewSongs into SongListInfo objects with OnlineMusicApi.parseSongLists
 * and hands them to a NewSongsListener. The list is null when "data" is empty.
 */
package com.galsaza.action.online;

import com.galsaza.model.online.songlist.SongListInfo;
import com.galsaza.network.HttpResponseHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新歌handler
 *
 */
final class NewSongsHandler extends HttpResponseHandler {
	final NewSongsListener listener;
	NewSongsHandler(NewSongsListener l) {
		listener = l;
	}
	
	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject json = new JSONObject(response);
			if (listener != null) {
        		List<SongListInfo> items = OnlineMusicApi.parseSongLists((JSONArray) json.get("data"));
        		listener.onSuccess(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Malformed JSON, a non-array "data", or an exception thrown from the listener's
			// onSuccess is reported here as a failure to both the base class and the listener.
			super.onFailure(e);
			if (listener != null) {
				listener.onFailure();
			}
		}
	}
	
	@Override
	public final void onFailure(Throwable err) {
		super.onFailure(err);
		if (listener != null) {
			listener.onFailure();
		}
	}
}
