/*
 * Caches a podcast show response under a key given by the caller. It then reads the
 * showRestValue.allepisodes array and passes the parsed PodcastEpisode list to a list listener,
 * together with the loadMore flag fixed at construction. An empty body reports a null list without
 * caching. A response that lacks showRestValue or allepisodes reports onFailure and stops before
 * any list is sent.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.action.iheart.CacheManager;
import com.galsaza.model.iheart.item.PodcastEpisode;
import com.galsaza.utils.http.ApiCallback;

final class PodcastEpisodesCallback extends ApiCallback {
    final ListListener listener;
    /**
     * Passed back unchanged in each onSuccess call, including the empty-body case.
     */
    final boolean loadMore;
    /**
     * Key the raw body is cached under; it is chosen by the caller.
     */
    final String cacheKey;

    PodcastEpisodesCallback(ListListener listener, boolean loadMore, String cacheKey) {
        super();
        this.listener = listener;
        this.loadMore = loadMore;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void onSuccess(Object result) {
        List<PodcastEpisode> episodes;
        String response = (String) result;
        if (response.isEmpty() && this.listener != null) {
            this.listener.onSuccess(null, this.loadMore);
            return;
        }
        // Caching comes before any JSON check, so malformed or incomplete responses are stored
        // too.
        com.galsaza.model.iheart.CacheItem item = new com.galsaza.model.iheart.CacheItem();
        item.data = response.getBytes();
        item.extra = "";
        item.key = this.cacheKey;
        CacheManager.getInstance().save(item);
        Log.i("IHEART_NEW", "getPodcastEpisodes  onSuccess: " + response);
        boolean isLoadMore = this.loadMore;
        ListListener resultListener = this.listener;

        try {
            JSONObject json = new JSONObject(response);

            // Each missing level reports onFailure and returns, so the onSuccess call at the end
            // is not reached.
            if (!json.has("showRestValue")) {
                if (resultListener != null) {
                    new Throwable("no such data showRestValue");
                    resultListener.onFailure();
                }
                return;
            }

            JSONObject show = json.getJSONObject("showRestValue");
            if (!show.has("allepisodes")) {
                if (resultListener != null) {
                    new Throwable("no such data allepisodes");
                    resultListener.onFailure();
                }
                return;
            }

            try {
                JSONArray allEpisodes = show.getJSONArray("allepisodes");
                // Parsing is delegated to IHeartJsonParser.parsePodcastEpisodes, which receives
                // the raw allepisodes array.
                episodes = IHeartJsonParser.parsePodcastEpisodes(allEpisodes);
            } catch (JSONException e) {
                resultListener.onSuccess(null, isLoadMore);
                episodes = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (resultListener != null) {
                resultListener.onFailure();
            }

            episodes = null;
        }

        if (resultListener != null) {
            resultListener.onSuccess(episodes, isLoadMore);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Request failures notify the listener before they are logged.
        if (this.listener != null) {
            this.listener.onFailure();
        }

        Log.i("IHEART_NEW", "getPodcastEpisodes  onFailure: " + e.getLocalizedMessage());
    }
}
