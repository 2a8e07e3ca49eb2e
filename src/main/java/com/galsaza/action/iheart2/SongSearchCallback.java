/*
 * Handles the reply to a song search. A failure reports the query as empty. A successful body is
 * parsed from its "tracks" array into PlaylistItem objects, which go back with the query and the
 * append flag.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import com.galsaza.model.iheartradio.data.PlaylistItem;
import com.galsaza.utils.http.ApiCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SongSearchCallback extends ApiCallback {
	final PagedListListener callback;
	final String query;
	final boolean append;
	
	SongSearchCallback(PagedListListener l, String q, boolean append){
		this.callback = l;
		this.query = q;
		this.append = append;
	}

	@Override
	public final void onFailure(Exception ex) {
		Log.i("IHEART_NEW", "searchSongs onFailure arg0: " + ex.getMessage());
		
		if (callback != null)
			callback.onEmpty(query);
	}
	
	@Override
	public final void onSuccess(Object data) {
		final String response = (String) data;
		// An empty body is treated as a search with no results, so the listener gets a null list.
		if (response.isEmpty() && (callback != null)) {
			callback.onResult(query, null, append);
			return;
		}
		
		Log.i("IHEART_NEW", "searchSongs onSuccess arg0: " + response);

		List<PlaylistItem> results = null;
		final PagedListListener cb = this.callback;
		
		try {
			final JSONObject station = new JSONObject(response);
			// A reply without "tracks" is likewise reported as a null-list result.
			if (!station.has("tracks") && (cb != null)) {
				cb.onResult(query, null, append);
				return;
			}
			
			final JSONArray jItems = station.getJSONArray("tracks");
			results = IHeartParser.parseTracks(jItems);
		} catch (JSONException e) {
			// Invalid JSON is printed, and no callback follows.
			e.printStackTrace();
			return;
		}
		
		if (cb != null)
			cb.onResult(query, results, append);
	}
}
