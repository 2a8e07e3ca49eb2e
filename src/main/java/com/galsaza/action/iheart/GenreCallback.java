/*
 * Parses the genres reply into RadioInfo records, sorts them by name and hands the list to the
 * GenreListener. Failures are forwarded unchanged, and a null reply becomes onGenres(null).
 */
package com.galsaza.action.iheart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.model.j.RadioInfo;
import com.galsaza.utils.http.ApiCallback;

final class GenreCallback extends ApiCallback {
	
	final GenreListener listener;
	
	GenreCallback (final GenreListener listener) {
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
		if (response == null) {
			if (listener != null) {
				listener.onGenres(null);
			}
			return;
		}
		
		String strResponse = (String) response;
		List<RadioInfo> result = new ArrayList<RadioInfo>();
		try {
			JSONObject root = new JSONObject(strResponse);
			JSONArray hits = root.getJSONArray("hits");
			
			for (int i = 0; i < hits.length(); i++) {
				// A hit missing any of the four keys throws and stops the whole loop instead of
				// being skipped.
				JSONObject info = hits.getJSONObject(i);
				RadioInfo radioInfo = new RadioInfo();
				// errorCode receives the genre id, errorMessage the trimmed name, count the count
				// and offset the rank; GenreComparator sorts on errorMessage.
				radioInfo.errorCode = info.getString("id");
				radioInfo.errorMessage = info.getString("name").trim();
				radioInfo.count = info.getString("count");
				radioInfo.offset = info.getString("rank");				
				result.add(radioInfo);
			}			
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		// sort the genres by name
		Collections.<RadioInfo>sort(result, new GenreComparator(this));
		// report to the listener
		if (listener != null) {
			listener.onGenres(result);
		}
	}
}
