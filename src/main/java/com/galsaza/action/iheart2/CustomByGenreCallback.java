/*
 * Handles the reply for the custom stations of a genre. A non-empty body is stored in the shared
 * cache under the request URL, then parsed by IHeartApi.parseCustomStations, which reports to the
 * same listener.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import com.galsaza.action.iheart.CacheManager;
import com.galsaza.utils.http.ApiCallback;

final class CustomByGenreCallback extends ApiCallback {
	final PagedListListener callback;
	final String genre;
	final String url;
	
	CustomByGenreCallback(PagedListListener l, String g, String url) {
		this.callback = l;
		this.genre = g;
		this.url = url;
	}

	@Override
	public final void onFailure(Exception error) {
		if (callback != null)
			callback.onEmpty(genre);
		Log.i("IHEART_NEW", "getCustomByGenre onSuccess: " + error.getLocalizedMessage());
	}
	
	@Override
	public final void onSuccess(Object response) {
		final String obj = (String) response;
		if (obj.isEmpty() && (callback != null)) {
			callback.onResult(genre, null, false);
			return;
		}
		
		com.galsaza.model.iheart.CacheItem req = new com.galsaza.model.iheart.CacheItem();
		req.data = obj.getBytes();
		req.key = this.url;
		req.extra = "";
		// The body is cached before parsing, so it is saved even when parsing finds nothing
		// usable.
		CacheManager.getInstance().save(req);
		Log.i("IHEART_NEW", "getCustomByGenre onSuccess: " + obj);
		
		IHeartApi.parseCustomStations(genre, obj, callback);
	}
}
