/*
 * Looks up one live station by id in a hits array and reports a map of its id, name and
 * description to a keyed listener. The station's name and its description are cached under
 * separate keys derived from that id. Only the first hit that has all three fields and an exactly
 * matching id is used. An empty body, a missing or empty hits array, or no match gives a null
 * result. Malformed JSON and request failures reach no listener.
 */
package com.galsaza.action.iheart2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.action.iheart.CacheManager;
import com.galsaza.utils.http.ApiCallback;

final class LiveStationCallback extends ApiCallback {
    final KeyedResultListener listener;
    /**
     * The requested station id; it is matched against each hit and returned as the result key.
     */
    final String stationId;

    LiveStationCallback(KeyedResultListener listener, String stationId) {
        super();
        this.listener = listener;
        this.stationId = stationId;
    }

    @Override
    public final void onSuccess(Object result) {
        String response = (String) result;
        if (response.isEmpty() && this.listener != null) {
            this.listener.onResult(this.stationId, null);
        } else {
            String id = this.stationId;
            KeyedResultListener resultListener = this.listener;
            try {
                JSONObject json = new JSONObject(response);
                if (json.has("hits")) {
                    JSONArray hits = json.getJSONArray("hits");
                    if (hits != null && hits.length() != 0) {
                        // This is a linear scan in array order; a hit missing any of id, name or
                        // description is skipped even if its id matches.
                        for (int index = 0; index < hits.length(); index++) {
                            JSONObject hit = hits.getJSONObject(index);
                            if (hit.has("id") && hit.has("name") && hit.has("description")) {
                                String hitId = hit.getString("id");
                                String name = hit.getString("name");
                                String description = hit.getString("description");
                                // The comparison is exact string equality: requested "123" matches
                                // a hit id of "123" but not "0123".
                                if (id.equals(hitId)) {
                                    Map station = new HashMap<String, String>();
                                    station.put("id", hitId);
                                    station.put("name", name);
                                    station.put("description", description);
                                    resultListener.onResult(id, station);
                                    // Example: for station 123, the name is stored under
                                    // "123livestationname" and the description under
                                    // "123livestationsublabel"; one CacheItem is reused for both
                                    // saves.
                                    com.galsaza.model.iheart.CacheItem item = new com.galsaza.model.iheart.CacheItem();
                                    item.key = id + "livestationname";
                                    item.data = name.getBytes();
                                    item.extra = "";
                                    CacheManager.getInstance().save(item);
                                    item.key = id + "livestationsublabel";
                                    item.data = description.getBytes();
                                    item.extra = "";
                                    CacheManager.getInstance().save(item);
                                    // Returning here after the first match keeps the trailing null
                                    // result from being sent.
                                    return;
                                }
                            }
                        }
                        resultListener.onResult(id, null);
                    } else if (resultListener != null) {
                        resultListener.onResult(id, null);
                    }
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
