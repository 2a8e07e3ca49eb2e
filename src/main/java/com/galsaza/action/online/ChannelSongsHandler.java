/*
 * Turns one page of a channel's songs, fetched by fetchChannelSongs, into AlbumEntry objects with
 * OnlineMusicApi.parseSongs. It passes them, with the reply's totalCount and pageCount, to a
 * SongPageListener.
 */
package com.galsaza.action.online;

import com.galsaza.model.AlbumEntry;
import com.galsaza.network.HttpResponseHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电台歌曲handler
 *
 */
final class ChannelSongsHandler extends HttpResponseHandler {
	final SongPageListener listener;
	ChannelSongsHandler(SongPageListener l) {
		listener = l;
	}
	
	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject json = new JSONObject(response);
			if (listener != null) {
				// A missing or non-numeric count falls back to 0. So
				// {"totalCount":120,"pageCount":3} passes 120 and 3, while a body without them
				// passes 0 and 0.
				int totalCount = 0;
				try {
					totalCount = json.getInt("totalCount");
				} catch (Exception e) {
					totalCount = 0;
				}
				
				int pageCount = 0;
				try {
					pageCount = json.getInt("pageCount");
				} catch (Exception e) {
					pageCount = 0;
				}
				
        		List<AlbumEntry> items = OnlineMusicApi.parseSongs((JSONArray) json.get("data"));
        		listener.onSuccess(items, totalCount, pageCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Bad JSON or a missing "data" array lands here after super.onSuccess has already run
			// for the same reply.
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
