/*
 * Parses a keyword search reply into RadioConverter objects built by IHeartApi.parseStation, skips
 * hits that fail to parse, sorts by name and reports to the StationSearchListener. A null reply
 * becomes onStations(null).
 */
package com.galsaza.action.iheart;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.model.j.RadioConverter;
import com.galsaza.utils.http.ApiCallback;

final class StationSearchCallback extends ApiCallback {
	
	final StationSearchListener listener;
	
	StationSearchCallback (final StationSearchListener listener) {
		super();
		this.listener = listener;
	}
	
	@Override
	public void onFailure (Exception ex) {
		if (listener != null) {
			listener.onFailure(ex);
		}
	}
	
	@Override
	public void onSuccess (Object response) {
		if (response == null) {
			if (listener != null) {
				listener.onStations(null);
			}
			return;
		}
		
		String strResponse = (String) response;
		List<RadioConverter> result = new ArrayList<RadioConverter>();
		try {
			JSONObject root = new JSONObject(strResponse);
			JSONArray hits = root.getJSONArray("hits");
			
			// At most 300 hits arrive, given the limit in the search URL.
			for (int i = 0; i < hits.length(); i++) {
				JSONObject s = hits.getJSONObject(i);
				RadioConverter item = IHeartApi.parseStation(s);
				if (item != null) {
					result.add(item);
				}
			}
			
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		// sort the stations by name
		java.util.Collections.<RadioConverter>sort(result, new StationSearchComparator(this));
		// report back
		if (listener != null) {
			listener.onStations(result);
		}
	}
}
