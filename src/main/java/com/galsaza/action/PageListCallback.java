/*
 * Turns a paged music reply into songs and a page count for a PageListListener, with
 * MusicActions.parseSongList doing the per-song parsing. Any error while parsing, or thrown from
 * the listener's success call, is reported as a failure instead.
 */
package com.galsaza.action;

import com.galsaza.network.HttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callback that handles immediate result of music get Actions
 */
final class PageListCallback extends HttpResponseHandler {
    final PageListListener listener;

    @Override
    public final void onSuccess(String json) {
        super.onSuccess(json);
        try {
            JSONObject object = new JSONObject(json);
            int pages = 0;
            try {
                pages = object.getInt("pages");
            }catch(Exception e) {
                // "pages" is optional, it stays 0
            }
            if (listener != null) {
                // "data" must be present and be a JSONArray; otherwise get or the cast throws and
                // the catch reports failure.
                listener.onPageItemsLoaded(MusicActions.parseSongList((JSONArray) object.get("data")), pages);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Both the base handler and the listener are told, so a parse failure looks like a
            // request failure.
            super.onFailure(e);
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    PageListCallback(PageListListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onFailure(Throwable t) {
        super.onFailure(t);
        if (listener != null) {
            listener.onFailure();
        }
    }
}
