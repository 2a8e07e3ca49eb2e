/*
 * Parses the countries reply into RadioBase entries, drops any named unknown, sorts the rest by
 * name and passes them to the CountryListener. Transport failures are forwarded unchanged.
 */
package com.galsaza.action.iheart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.model.j.RadioBase;
import com.galsaza.utils.http.ApiCallback;

final class CountryCallback extends ApiCallback {
	
	final CountryListener listener;
	
	CountryCallback(final CountryListener listener) {
		super();
		this.listener = listener;
	}
	
	@Override
	public void onFailure(Exception error) {
		if (listener != null) {
			listener.onFailure(error);
		}
	}
	
	@Override
	public void onSuccess(Object response) {
		// A null reply returns without any listener call, so the listener hears nothing in that
		// case.
		if (response == null) {
			return;
		}
		
		String strResponse = (String) response;
		List<RadioBase> result = new ArrayList<RadioBase>();
		try {
			JSONObject root = new JSONObject(strResponse);
			JSONArray hits = root.getJSONArray("hits");
			
			for (int i = 0; i < hits.length(); i++) {
				JSONObject c = hits.getJSONObject(i);
				RadioBase item = IHeartApi.parseCountry(c);
				if (item != null) {
					// skip the unknown countries
					if (!item.name.toLowerCase().equals("unknown")) {
						result.add(item);
					}
				}
			}			
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		// sort the countries by name
		Collections.<RadioBase>sort(result, new CountryComparator(this));
		// report to the listener
		if (listener != null) {
			listener.onCountries(result);
		}
	}
}
