/*
 * Turns an album-detail JSON response into a one-element item list for a QobuzCallback, after
 * storing the raw text in the Qobuz cache under the request key. The top-level object becomes the
 * detail item, and a nested albums.items array, when present, is parsed into that item's albums
 * list.
 */
package com.galsaza.action.qobuz;

import com.galsaza.model.qobuz.QobuzBaseItem;
import com.galsaza.model.qobuz.QobuzCacheEntry;
import com.galsaza.model.qobuz.detail.QobuzItemDetail;
import com.galsaza.utils.http.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class AlbumDetailCallback extends ApiCallback
{
    final QobuzCallback callback;
    final String key;

    AlbumDetailCallback(QobuzCallback qobuzcallback, String s)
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
        // The body must be a String; any other type throws ClassCastException here, before
        // anything is cached.
        String s = (String)obj;
        // Cache the raw response under its request key
        QobuzCacheEntry entry = new QobuzCacheEntry();
        entry.key = key;
        entry.data = s.getBytes();
        QobuzCacheManager.getInstance().put(entry);
        try
        {
            List<QobuzBaseItem> arraylist = new ArrayList<>();
            JSONObject jsonobject = new JSONObject(s);
            QobuzBaseItem item = QobuzJsonParser.parseItemDetail(jsonobject);
            // Albums are attached only when both the albums object and a parsed item exist, and
            // the cast needs parseItemDetail to have returned a QobuzItemDetail.
            if(jsonobject.has("albums") && item != null)
            {
                JSONObject jsonobject1 = jsonobject.getJSONObject("albums");
                if(jsonobject1.has("items"))
                    ((QobuzItemDetail)item).albums = QobuzJsonParser.parseAlbums(jsonobject1.getJSONArray("items"));
            }
            // The item is added even when null, so the list handed on has exactly one entry.
            arraylist.add(item);
            callback.onSuccess(arraylist);
        }
        catch(JSONException exception)
        {
            exception.printStackTrace();
            new Exception("json error");
            callback.onFailure();
        }
    }
}
