/*
 * Caches the raw perfect-for response under a fixed endpoint key, then hands the body and listener
 * to IHeartApi.parsePerfectFor. An empty body skips both caching and parsing and reports onSuccess
 * with a null list. Request failures are logged and reported as onFailure.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import com.galsaza.action.iheart.CacheManager;
import com.galsaza.utils.http.ApiCallback;

final class PerfectForCallback extends ApiCallback {
    final ListListener listener;

    PerfectForCallback(ListListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        String response = (String) result;
        if (response.isEmpty() && this.listener != null) {
            this.listener.onSuccess(null, false);
        } else {
            com.galsaza.model.iheart.CacheItem item = new com.galsaza.model.iheart.CacheItem();
            // The key is the same fixed string for every request, so each new response replaces
            // the one cached before.
            item.key = "https://api2.iheart.com/v2/cms/query/web.sherpa";
            item.data = response.getBytes();
            item.extra = "";
            CacheManager.getInstance().save(item);
            Log.i("IHEART_NEW", "getPerfectFor onSuccess arg0: " + response);
            IHeartApi.parsePerfectFor(response, this.listener);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        Log.i("IHEART_NEW", "getPerfectFor onFailure arg0: " + e.getMessage());
        if (this.listener != null) {
            this.listener.onFailure();
        }
    }
}
