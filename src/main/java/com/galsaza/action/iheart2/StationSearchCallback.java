/*
 * Handles the reply to a station search. A failure reports the query as empty. A successful body
 * is parsed from its "stations" array into SongItem objects, which go back with the query and the
 * append flag.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import com.galsaza.model.iheartradio.data.SongItem;
import com.galsaza.utils.http.ApiCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StationSearchCallback extends ApiCallback {
	final PagedListListener callback;
	final String query;
	final boolean append;
	
	StationSearchCallback(PagedListListener l, String q, boolean append) {
		this.callback = l;
		this.query = q;
		this.append = append;
	}

	@Override
	public final void onFailure(Exception error) {
		Log.i("IHEART_NEW", "searchStations  onFailur:" + error.getMessage());
		
		if (callback != null)
			callback.onEmpty(query);
	}
	
	@Override
	public final void onSuccess(Object data) {
		final String response = (String) data;
		// An empty body is treated as a search with no results, so the listener gets a null list.
		if (response.isEmpty() && (callback != null)) {
			callback.onResult(this.query, null, this.append);
			return;
		}
		
		Log.i("IHEART_NEW", "searchStations  onSuccess  arg0: " + response);
		
		List<SongItem> results = null;
		
		final PagedListListener cb = this.callback;
		
		try {
			final JSONObject station = new JSONObject(response);
			// A reply without "stations" is likewise reported as a null-list result.
			if (!station.has("stations") && (cb != null)) {
				cb.onResult(this.query, null, this.append);
				return;
			}
			
			JSONArray jItems = station.getJSONArray("stations");
			results = IHeartParser.parseStations(jItems);
		} catch (JSONException e) {
			// Unlike the other search callbacks, invalid JSON here is reported to the listener as
			// an empty query.
			e.printStackTrace();
			if (cb != null)
				cb.onEmpty(this.query);
			return;
		}
		
		if (cb != null)
			cb.onResult(this.query, results, this.append);
	}
}
