/*
 * Handles the reply for live stations of a genre. A non-empty body is cached under the request URL
 * and handed to IHeartApi.parseGenreStations, which reports to the same listener. A failed request
 * reports the genre as empty.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import com.galsaza.action.iheart.CacheManager;
import com.galsaza.utils.http.ApiCallback;

final class LiveRadioByGenreCallback extends ApiCallback {
	final PagedListListener callback;
	final String genre;
	final String url;

	LiveRadioByGenreCallback(PagedListListener l, String g, String url) {
		this.callback = l;
		this.genre = g;
		this.url = url;
	}
	
	@Override
	public final void onFailure(Exception error) {
		Log.i("IHEART_NEW", "getLiveRadioByGenre onFailure: " + error.getMessage());
		
		if (callback != null)
			callback.onEmpty(genre);
	}
	
	@Override
	public final void onSuccess(Object response) {
		final String obj = (String) response;
		// An empty body is reported as a result with a null list and append false, and nothing is
		// cached.
		if (obj.isEmpty() && (callback != null)) {
			callback.onResult(genre, null, false);
			return;
		}
		
		com.galsaza.model.iheart.CacheItem req = new com.galsaza.model.iheart.CacheItem();
		req.data = obj.getBytes();
		req.key = this.url;
		req.extra = "";
		CacheManager.getInstance().save(req);
		
		IHeartApi.parseGenreStations(genre, obj, callback);
		Log.i("IHEART_NEW", "getLiveRadioByGenre onSuccess: " + obj);
	}
}
