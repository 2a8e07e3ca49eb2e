/*
 * Turns a live-station reply into RadioStation objects. Each hit is parsed with
 * IHeartApi.parseStation and its fields are copied across, then the list is sorted by name and
 * handed to the LiveStationListener. Failures go to onFailure, and a null reply becomes
 * onLiveStations(null).
 */
package com.galsaza.action.iheart;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.model.j.RadioConverter;
import com.galsaza.model.j.RadioStation;
import com.galsaza.utils.http.ApiCallback;

final class LiveStationCallback extends ApiCallback {
	
	final LiveStationListener listener;
	
	@Override
	public void onFailure(Exception error) {
		if (listener != null) {
			listener.onFailure(error);
		}
	}
	
	@Override
	public void onSuccess(Object response) {
		if (response == null) {
			if (listener != null) {
				listener.onLiveStations(null);
			}
			return;
		}
		
		String strResponse = (String) response;
		List<RadioStation> result = new ArrayList<RadioStation>();
		try {
			JSONObject root = new JSONObject(strResponse);
			JSONArray hits = root.getJSONArray("hits");
			
			// getJSONObject throws if an entry is not an object, which ends the loop.
			for (int i = 0; i < hits.length(); i++) {
				JSONObject obj = hits.getJSONObject(i);
				RadioConverter item = IHeartApi.parseStation(obj);
				// skip stations that could not be parsed
				if (item == null) {
					continue;
				}
				
				// Each field is copied one to one from the parsed converter; extras refers to the
				// same map object rather than a copy.
				RadioStation station = new RadioStation();
				station.id = item.id;
				station.name = item.name;
				station.logo = item.logo;
				station.streamer = item.streamer;
				station.extras = item.extras;
				
				result.add(station);
			}			
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		// sort the stations by name
		java.util.Collections.<RadioStation>sort(result, new LiveStationComparator(this));
		// report back
		if (listener != null) {
			listener.onLiveStations(result);
		}
	}

	LiveStationCallback (final LiveStationListener listener) {
		super();
		this.listener = listener;
	}
}
