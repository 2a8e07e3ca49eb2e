/*
 * Handles the live-station genre response. It caches the raw body under a fixed endpoint key,
 * parses the body's hits array into GenreItem objects, and hands them to a list listener with
 * loadMore set to false. An empty body gives a null list and skips the cache. A body without hits
 * gives a null list after caching. Request failures call onFailure without logging.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.action.iheart.CacheManager;
import com.galsaza.model.iheart.item.GenreItem;
import com.galsaza.utils.http.ApiCallback;

final class LiveRadioGenresCallback extends ApiCallback {
    final ListListener listener;

    LiveRadioGenresCallback(ListListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        List<GenreItem> genres;
        String response = (String) result;
        if (response.isEmpty() && this.listener != null) {
            this.listener.onSuccess(null, false);
        } else {
            // The body is stored before any JSON check, so even an unparsable body is cached.
            com.galsaza.model.iheart.CacheItem item = new com.galsaza.model.iheart.CacheItem();
            item.key = "https://api2.iheart.com/api/v2/content/liveStationGenres";
            item.data = response.getBytes();
            item.extra = "";
            CacheManager.getInstance().save(item);
            Log.i("IHEART_NEW", "getLiveRadioGenres onSuccess: " + response);
            ListListener resultListener = this.listener;

            try {
                JSONObject json = new JSONObject(response);
                // A missing hits key returns early with a null list, so the onSuccess call at the
                // end is not reached.
                if (!json.has("hits") && resultListener != null) {
                    resultListener.onSuccess(null, false);
                    return;
                }

                genres = IHeartJsonParser.parseLiveRadioGenres(
                        json.getJSONArray("hits"));
            } catch (JSONException e) {
                e.printStackTrace();
                new Throwable(e.getLocalizedMessage());
                resultListener.onFailure();
                genres = null;
            }

            if (resultListener != null) {
                resultListener.onSuccess(genres, false);
            }
        }
    }

    @Override
    public final void onFailure(Exception e) {
        if (this.listener != null) {
            this.listener.onFailure();
        }
    }
}
