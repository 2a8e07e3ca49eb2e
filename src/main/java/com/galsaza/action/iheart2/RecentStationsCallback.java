/*
 * Caches the raw recent-stations response under a key and extra value given by the caller, then
 * hands the body and listener to IHeartApi.parseRecentStations. An empty body skips both caching
 * and parsing and reports onSuccess with a null list. Request failures report onFailure.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import com.galsaza.action.iheart.CacheManager;
import com.galsaza.utils.http.ApiCallback;

final class RecentStationsCallback extends ApiCallback {
    final ListListener listener;
    final String cacheKey;
    /**
     * Stored as the cache item's extra value, next to the caller-given key.
     */
    final String cacheExtra;

    RecentStationsCallback(ListListener listener, String cacheKey, String cacheExtra) {
        super();
        this.listener = listener;
        this.cacheKey = cacheKey;
        this.cacheExtra = cacheExtra;
    }

    @Override
    public final void onSuccess(Object result) {
        String response = (String) result;
        if (response.isEmpty() && this.listener != null) {
            this.listener.onSuccess(null, false);
        } else {
            // The raw body is cached before parsing, so the stored copy matches the server text.
            com.galsaza.model.iheart.CacheItem item = new com.galsaza.model.iheart.CacheItem();
            item.key = this.cacheKey;
            item.extra = this.cacheExtra;
            item.data = response.getBytes();
            CacheManager.getInstance().save(item);
            Log.i("IHEART_NEW", "getRecentStations onSuccess:" + response);
            IHeartApi.parseRecentStations(response, this.listener);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        Log.i("IHEART_NEW", "getRecentStations onFailure : " + e.getMessage());
        if (this.listener != null) {
            this.listener.onFailure();
        }
    }
}
