/*
 * Parses the cities reply into RadioStationExtended items, each pairing a city with its state in
 * detail. The list goes to the CityListener unsorted, and IHeartApi.groupByState can group it by
 * state name. Failures are passed straight through.
 */
package com.galsaza.action.iheart;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.model.j.RadioBase;
import com.galsaza.model.j.RadioDetail;
import com.galsaza.model.j.RadioStationExtended;
import com.galsaza.utils.http.ApiCallback;

final class CityCallback extends ApiCallback {
	
	final CityListener listener;
	
	@Override
	public void onFailure(Exception error) {
		if (listener != null) {
			listener.onFailure(error);
		}
	}
	
	@Override
	public void onSuccess(Object response) {
		// A null reply is reported as onCities(null), not as an empty list, so listeners must
		// handle both.
		if (response == null) {
			if (listener != null) {
				listener.onCities(null);
			}
			return;
		}
		
		String strResponse = (String) response;
		List<RadioStationExtended> result = new ArrayList<RadioStationExtended>();
		try {
			JSONObject root = new JSONObject(strResponse);
			JSONArray hits = root.getJSONArray("hits");
			
			for (int i = 0; i < hits.length(); i++) {
				JSONObject c = hits.getJSONObject(i);
				RadioStationExtended item = null;
				RadioBase city = IHeartApi.parseCountry(c);
				if (city != null) {
					// getJSONObject throws when a hit has no state object, which ends the whole
					// loop; cities parsed before that are still reported.
					JSONObject state = c.getJSONObject("state");
	                // If the state fails to parse this is null, and the city is skipped.
	                RadioBase stateRadio = IHeartApi.parseCountry(state);
	                if (stateRadio == null) {
	                	continue;
	                }
	                
	                // The state's fields fill detail and the city's fields fill the item itself,
	                // so detail.name is the state name that groupByState groups on.
	                RadioDetail detail = new RadioDetail();
	                detail.category = stateRadio.category;
	                detail.name = stateRadio.name;
	                detail.logo = stateRadio.logo;
	                detail.listeners = stateRadio.listeners;
	                
	                item = new RadioStationExtended();
	                item.category = city.category;
	                item.name = city.name;
	                item.logo = city.logo;
	                item.listeners = city.listeners;
	                item.detail = detail;
				}
				if (item != null) {
					result.add(item);
				}
			}			
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		if (listener != null) {
			listener.onCities(result);
		}
	}

	CityCallback(final CityListener listener) {
		super();
		this.listener = listener;
	}
}
