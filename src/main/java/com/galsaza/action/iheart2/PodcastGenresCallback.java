/*
 * Loads podcast categories. A non-empty body is cached under a fixed key, parsed from its
 * "categories" array into CategoryItem objects, and passed to a ListListener with the flag false.
 * A failed request only calls onFailure.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import com.galsaza.action.iheart.CacheManager;
import com.galsaza.model.iheart.items.CategoryItem;
import com.galsaza.utils.http.ApiCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PodcastGenresCallback extends ApiCallback {
	final ListListener callback;

	PodcastGenresCallback(ListListener l) {
		this.callback = l;
	}
	
	@Override
	public final void onSuccess(Object response) {
		final String obj = (String) response;
		if (obj.isEmpty() && (callback != null)) {
			callback.onSuccess(null, false);
			return;
		}
		
		com.galsaza.model.iheart.CacheItem req = new com.galsaza.model.iheart.CacheItem();
		// The key is a constant rather than the request, so every reply is saved under the same
		// key.
		req.key = "https://api2.iheart.com/api/v1/talk/getCategories";
		req.extra = "";
		req.data = obj.getBytes();
		CacheManager.getInstance().save(req);
		
		Log.i("IHEART_NEW", "getPodcastsGenres onSuccess: " + obj);

		List<CategoryItem> items = null;
		
		final ListListener cb = this.callback;		
		try {
			final JSONObject station = new JSONObject(obj);
			// When a listener is set, a reply without "categories" ends here with onSuccess(null,
			// false) and is not parsed.
			if (!station.has("categories") && (cb != null)) {
				cb.onSuccess(null, false);
				return;
			}
			
			JSONArray categories = station.getJSONArray("categories");
			items = IHeartParser.parseCategories(categories);
			
		} catch (JSONException e) {
			e.printStackTrace();
			final Throwable ex = new Throwable(e.getLocalizedMessage());
			if (cb != null)
				cb.onFailure();
		}
		
		if (cb != null)
			cb.onSuccess(items, false);
	}

	@Override
	public final void onFailure(Exception error) {
		if (callback != null)
			callback.onFailure();
		
		Log.i("IHEART_NEW", "getPodcastsGenres onFailure: " + error.getLocalizedMessage());
	}
}
