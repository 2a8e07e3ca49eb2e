/*
 * Caches the raw for-you response under a key and extra value given by the caller, then hands the
 * body and listener to IHeartApi.parseForYou. An empty body skips both caching and parsing and
 * reports onSuccess with a null list. Request failures report onFailure.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import com.galsaza.action.iheart.CacheManager;
import com.galsaza.utils.http.ApiCallback;

final class ForYouCallback extends ApiCallback {
    final ListListener listener;
    final String cacheKey;
    /**
     * Stored as the cache item's extra value, next to the caller-given key.
     */
    final String cacheExtra;

    ForYouCallback(ListListener listener, String cacheKey, String cacheExtra) {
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
            Log.i("IHEART_NEW", "getForYou onSuccess arg0: " + response);
            // The body is cached before it is parsed, so the stored copy is the raw server text.
            com.galsaza.model.iheart.CacheItem item = new com.galsaza.model.iheart.CacheItem();
            item.key = this.cacheKey;
            item.data = response.getBytes();
            item.extra = this.cacheExtra;
            CacheManager.getInstance().save(item);
            IHeartApi.parseForYou(response, this.listener);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        Log.i("IHEART_NEW", "getForYou onFailure arg0: " + e.getMessage());
        if (this.listener != null) {
            this.listener.onFailure();
        }
    }
}
