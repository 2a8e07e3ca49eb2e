/*
 * Caches the raw favorite-stations response under a key and extra value given by the caller. It
 * then hands the body to IHeartApi.parseFavoriteStations, which gets the listener and delivers the
 * parsed result. An empty body skips both caching and parsing and reports onSuccess with a null
 * list. A request failure reports onFailure.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import com.galsaza.action.iheart.CacheManager;
import com.galsaza.utils.http.ApiCallback;

final class FavoriteStationsCallback extends ApiCallback {
    final ListListener listener;
    /**
     * The cache key and extra value are stored with the raw body; both come from the caller
     * unchanged.
     */
    final String cacheKey;
    final String cacheExtra;

    FavoriteStationsCallback(ListListener listener, String cacheKey, String cacheExtra) {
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
            Log.i("IHEART_NEW", "getFavoriteStations onSuccess arg0: " + response);
            // Caching comes before parsing, so the stored copy is the unparsed server body.
            com.galsaza.model.iheart.CacheItem item = new com.galsaza.model.iheart.CacheItem();
            item.key = this.cacheKey;
            item.data = response.getBytes();
            item.extra = this.cacheExtra;
            CacheManager.getInstance().save(item);
            IHeartApi.parseFavoriteStations(response, this.listener);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        Log.i("IHEART_NEW", "getFavoriteStations onFailure  " + e.getMessage());
        if (this.listener != null) {
            this.listener.onFailure();
        }
    }
}
