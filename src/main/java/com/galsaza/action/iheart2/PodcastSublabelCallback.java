/*
 * Takes a podcast show's description from showRestValue and reports it to a keyed listener as the
 * sublabel for the requested podcast id. The description is cached under the id plus a fixed
 * suffix. It is used only when the show's id equals the requested id. A mismatch, a missing
 * showRestValue, or an empty body gives null. Malformed JSON and request failures reach no
 * listener.
 */
package com.galsaza.action.iheart2;

import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.action.iheart.CacheManager;
import com.galsaza.utils.http.ApiCallback;

final class PodcastSublabelCallback extends ApiCallback {
    final KeyedResultListener listener;
    /**
     * The requested podcast id; it is compared with the show's id and returned as the result key.
     */
    final String podcastId;
    final String cacheKey;

    PodcastSublabelCallback(KeyedResultListener listener, String podcastId, String cacheKey) {
        super();
        this.listener = listener;
        this.podcastId = podcastId;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void onSuccess(Object result) {
        String response = (String) result;
        if (response.isEmpty() && this.listener != null) {
            this.listener.onResult(this.podcastId, null);
        } else {
            com.galsaza.model.iheart.CacheItem responseItem = new com.galsaza.model.iheart.CacheItem();
            responseItem.data = response.getBytes();
            responseItem.key = this.cacheKey;
            responseItem.extra = "";
            String id = this.podcastId;
            KeyedResultListener resultListener = this.listener;

            try {
                JSONObject json = new JSONObject(response);
                if (json.has("showRestValue")) {
                    JSONObject show = json.getJSONObject("showRestValue");
                    // Both id and description must be present; if either is missing, control falls
                    // through to the null result.
                    if (show.has("id")) {
                        if (show.has("description")) {
                            String showId = show.getString("id");
                            String description = show.getString("description");
                            // Example: requested id "555" with a show id of "555" reports the
                            // description and caches it as "555podcastsublabel"; a show id of
                            // "556" reports null.
                            if (id.equals(showId)) {
                                resultListener.onResult(id, description);
                                com.galsaza.model.iheart.CacheItem item = new com.galsaza.model.iheart.CacheItem();
                                item.data = description.getBytes();
                                item.key = id + "podcastsublabel";
                                item.extra = "";
                                CacheManager.getInstance().save(item);
                                // Returning here stops the null result below from following a
                                // match.
                                return;
                            }
                        }
                    }

                    resultListener.onResult(id, null);
                } else if (resultListener != null) {
                    resultListener.onResult(id, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(Exception e) {
    }
}
