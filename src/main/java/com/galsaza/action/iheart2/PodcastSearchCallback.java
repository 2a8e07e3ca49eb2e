/*
 * Handles the reply to a podcast search. A failure reports the query as empty. A successful body
 * is parsed from its "talkShows" array into ArtistItem objects, which go back with the query and
 * the append flag.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import com.galsaza.model.iheartradio.data.ArtistItem;
import com.galsaza.utils.http.ApiCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PodcastSearchCallback extends ApiCallback {
	final PagedListListener callback;
	final String query;
	final boolean append;
	
	PodcastSearchCallback(PagedListListener l, String q, boolean append){
		this.callback = l;
		this.query = q;
		this.append = append;
	}

	@Override
	public final void onFailure(Exception error) {
		Log.i("IHEART_NEW", "searchPodcasts onFailure arg0: " + error.getMessage());
		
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
		
		Log.i("IHEART_NEW", "searchPodcasts onSuccess arg0: " + response);
		List<ArtistItem> results = null;
		
		final PagedListListener cb = this.callback;
		
		try {
			final JSONObject station = new JSONObject(response);
			// A reply without "talkShows" is likewise reported as a null-list result.
			if (!station.has("talkShows") && (cb != null)) {
				cb.onResult(query, null, append);
				
				return;
			}
			
			final JSONArray jItems = station.getJSONArray("talkShows");
			results = IHeartParser.parseTalkShows(jItems);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		if (cb != null)
			cb.onResult(query, results, append);
	}
}
