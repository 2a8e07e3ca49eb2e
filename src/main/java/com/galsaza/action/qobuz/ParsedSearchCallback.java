/*
 * Caches a search response's raw text under its request key, then parses whichever result group it
 * holds and delivers that list to the QobuzCallback. Malformed JSON is reported as a failure.
 */
package com.galsaza.action.qobuz;

import com.galsaza.model.qobuz.QobuzCacheEntry;
import com.galsaza.utils.http.ApiCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ParsedSearchCallback extends ApiCallback
{
    final QobuzCallback callback;
    final String key;

    ParsedSearchCallback(QobuzCallback qobuzcallback, String s)
    {
        super();
        callback = qobuzcallback;
        key = s;
    }

    @Override
    public final void onFailure(Exception exception)
    {
        if(callback != null)
            callback.onFailure();
    }

    @Override
    public final void onSuccess(Object obj)
    {
        // A missing callback or null body returns before anything is cached.
        if(callback == null || obj == null)
            return;
        String s = (String)obj;
        // Cache the raw response under its request key
        QobuzCacheEntry entry = new QobuzCacheEntry();
        entry.key = key;
        entry.data = s.getBytes();
        QobuzCacheManager.getInstance().put(entry);
        try
        {
            List list = null;
            JSONObject jsonobject = new JSONObject(s);
            // Only one group is parsed, checked in the order albums, artists, tracks: a response
            // holding both albums and tracks yields only albums, and one holding none gives
            // onSuccess a null list.
            if(jsonobject.has("albums"))
                list = QobuzJsonParser.parseAlbumResults(jsonobject.getJSONObject("albums"));
            else
            if(jsonobject.has("artists"))
                list = QobuzJsonParser.parseArtistResults(jsonobject.getJSONObject("artists"));
            else
            if(jsonobject.has("tracks"))
                list = QobuzJsonParser.parseTrackResults(jsonobject.getJSONObject("tracks"));
            callback.onSuccess(list);
        }
        catch(JSONException exception)
        {
            exception.printStackTrace();
            new Exception("json error");
            callback.onFailure();
        }
    }
}
