/*
 * Caches a playlists response under its request key and passes the playlists from its
 * playlists.items array to the QobuzCallback, with the flag given at construction forwarded
 * unchanged to the parser.
 */
package com.galsaza.action.qobuz;

import com.galsaza.model.qobuz.QobuzCacheEntry;
import com.galsaza.utils.http.ApiCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class PlaylistsCallback extends ApiCallback
{
    final QobuzCallback callback;
    final String key;
    /**
     * Used only as the second argument to parsePlaylists.
     */
    final boolean flag;

    PlaylistsCallback(QobuzCallback qobuzcallback, String s, boolean flag1)
    {
        super();
        callback = qobuzcallback;
        key = s;
        flag = flag1;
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
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            // A response without a playlists object, or one whose playlists object lacks items,
            // counts as success with a null list rather than as a failure.
            if(!jsonobject.has("playlists"))
            {
                callback.onSuccess(null);
                return;
            }
            JSONObject jsonobject1 = jsonobject.getJSONObject("playlists");
            if(!jsonobject1.has("items"))
            {
                callback.onSuccess(null);
                return;
            }
            List list = QobuzJsonParser.parsePlaylists(jsonobject1.getJSONArray("items"), flag);
            callback.onSuccess(list);
        }
        catch(JSONException exception)
        {
            // A JSON error, including a playlists value that is not an object or an items value
            // that is not an array, is reported through onFailure.
            exception.printStackTrace();
            new Exception("json error");
            callback.onFailure();
        }
    }
}
