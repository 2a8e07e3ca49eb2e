/*
 * Turns a similar-artists JSON response into a sublabel for one artist and reports it to a keyed
 * listener under that artist's id. A non-empty sublabel is also cached under a key derived from
 * the id. An empty body or an empty parsed sublabel is reported as an empty string. A response
 * with no similarArtists array, malformed JSON, or a request failure calls no listener.
 */
package com.galsaza.action.iheart2;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.action.iheart.CacheManager;
import com.galsaza.utils.http.ApiCallback;
import com.galsaza.view.alarm.util.StringUtils;

final class ArtistSublabelCallback extends ApiCallback {
    final KeyedResultListener listener;
    /**
     * Returned to the listener as the result key, and used as the prefix of the cache key.
     */
    final String artistId;

    ArtistSublabelCallback(KeyedResultListener listener, String artistId) {
        super();
        this.listener = listener;
        this.artistId = artistId;
    }

    @Override
    public final void onSuccess(Object result) {
        String response = (String) result;
        // An empty body ends the lookup with an empty string instead of null.
        if (response.isEmpty() && this.listener != null) {
            this.listener.onResult(this.artistId, "");
        } else {
            String id = this.artistId;
            KeyedResultListener resultListener = this.listener;

            if (StringUtils.isEmpty(response) && resultListener != null) {
                resultListener.onResult(id, null);
            } else {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.has("similarArtists")) {
                        JSONArray similarArtists = json.getJSONArray("similarArtists");
                        String sublabel = IHeartJsonParser.parseSimilarArtists(similarArtists);
                        if (StringUtils.isEmpty(sublabel) && resultListener != null) {
                            resultListener.onResult(id, "");
                        } else {
                            resultListener.onResult(id, sublabel);
                            com.galsaza.model.iheart.CacheItem item = new com.galsaza.model.iheart.CacheItem();
                            // Example: artist id 42 is cached under "42artistsublabel", with the
                            // sublabel's bytes in the platform default charset as its data.
                            item.key = id + "artistsublabel";
                            item.data = sublabel.getBytes();
                            item.extra = "";
                            CacheManager.getInstance().save(item);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, and the listener gets no callback.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Request failures are only logged, and the listener is not told.
        Log.i("IHEART_NEW", "getArtistSublabel onFailure: " + e.getLocalizedMessage());
    }
}
