/*
 * Handles a song page from singer-song and search requests. It parses "data" with
 * OnlineMusicApi.parseSongs and passes the songs, plus totalCount and pageCount, to a
 * SongPageListener. It reports failure instead when the page parses to null.
 */
package com.galsaza.action.online;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.galsaza.model.AlbumEntry;
import com.galsaza.network.HttpResponseHandler;

final class SingerSongsHandler extends HttpResponseHandler {
	final SongPageListener listener;
	SingerSongsHandler(SongPageListener l) {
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
					// A missing or non-numeric count falls back to 0; for example, a reply with no
					// pageCount passes 0 pages.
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
        		
        		// parseSongs returns null only for an empty "data" array. A non-empty array whose
        		// songs all lack sources still yields an empty list and counts as success.
        		if (items == null) {
        			super.onFailure(new IllegalStateException("has not ttsongs"));
        			if (listener != null) {
        				listener.onFailure();
        			}
        		} else {
        			listener.onSuccess(items, totalCount, pageCount);
        		}
			}
		} catch (Exception e) {
			e.printStackTrace();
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
