/*
 * Handles the podcast stations of one category. A non-empty body is cached under the request URL,
 * then parsed by IHeartApi.parsePodcastStations with includeAll, which reports to the same
 * listener. A failure reports the genre as empty.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import com.galsaza.action.iheart.CacheManager;
import com.galsaza.utils.http.ApiCallback;

final class PodcastRadioGenreByCategoryCallback extends ApiCallback {
	final PagedListListener callback;
	final String genre;
	/**
	 * Always true, because the only constructor sets it and the field is final.
	 */
	final boolean includeAll;
	final String url;
	
	PodcastRadioGenreByCategoryCallback(PagedListListener l, String genre, String url) {
		this.callback = l;
		this.genre = genre;
		this.url = url;
		this.includeAll = true;
	}

	@Override
	public final void onFailure(Exception error) {
		if (callback != null)
			callback.onEmpty(genre);
		
		Log.i("IHEART_NEW", "getPodcastsRadioGenreByCategory  onFailure: " + error.getLocalizedMessage());
	}
	
	@Override
	public final void onSuccess(Object response) {
		final String obj = (String) response;
		// An empty body skips both the cache and the parser.
		if (obj.isEmpty() && (callback != null)) {
			callback.onResult(genre, null, false);
			return;
		}
		
		com.galsaza.model.iheart.CacheItem req = new com.galsaza.model.iheart.CacheItem();
		req.data = obj.getBytes();
		req.extra = "";
		req.key = this.url;
		CacheManager.getInstance().save(req);
		
		Log.i("IHEART_NEW", "getPodcastsRadioGenreByCategory  onSuccess: " + obj);
		IHeartApi.parsePodcastStations(genre, obj, includeAll, callback);
	}
}
