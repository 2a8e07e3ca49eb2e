/*
 * Caches a track-list response under its request key, then parses the tracks.items array into a
 * list for the QobuzCallback; malformed JSON is reported as a failure.
 */
package com.galsaza.action.qobuz;

import com.galsaza.model.qobuz.QobuzCacheEntry;
import com.galsaza.utils.http.ApiCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class TrackListCallback extends ApiCallback
{
    final QobuzCallback callback;
    final String key;

    TrackListCallback(QobuzCallback qobuzcallback, String s)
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
        if(callback == null || obj == null)
            return;
        String s = (String)obj;
        // Cache the raw response under its request key
        QobuzCacheEntry entry = new QobuzCacheEntry();
        entry.key = key;
        entry.data = s.getBytes();
        QobuzCacheManager.getInstance().put(entry);
        // Declared outside the try and left null unless tracks.items is found, so a response
        // missing either level still reaches onSuccess, with a null list.
        List list = null;
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            if(jsonobject.has("tracks"))
            {
                // getJSONObject throws JSONException when tracks is present but not an object,
                // which lands in the failure branch.
                JSONObject jsonobject1 = jsonobject.getJSONObject("tracks");
                if(jsonobject1.has("items"))
                    list = QobuzJsonParser.parseTracks(jsonobject1.getJSONArray("items"));
            }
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
