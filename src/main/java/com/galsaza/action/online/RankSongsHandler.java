/*
 * Turns the reply to fetchRankSongs into AlbumEntry objects with OnlineMusicApi.parseSongs. It
 * reports them with the reply's totalCount and pageCount to a SongPageListener; items is null for
 * an empty "data" array.
 */
package com.galsaza.action.online;

import com.galsaza.model.AlbumEntry;
import com.galsaza.network.HttpResponseHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排行所有handler
 *
 */
final class RankSongsHandler extends HttpResponseHandler {
	final SongPageListener listener;
	RankSongsHandler(SongPageListener l) {
		listener = l;
	}
	
	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject json = new JSONObject(response);
			if (listener != null) {
				int totalCount = 0;
				try {
					// Absent or non-integer counts become 0, so a reply carrying only "data"
					// reports 0 total and 0 pages.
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
			// Invalid JSON, a missing "data" array, or an exception from the listener's onSuccess
			// is reported here as a failure, after the base class already saw the success.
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
