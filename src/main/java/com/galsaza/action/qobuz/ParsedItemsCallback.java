/*
 * Caches an items response's raw text under its request key, then hands the list that parseItems
 * builds from the whole JSON object to the QobuzCallback; unparsable text goes to onFailure.
 */
package com.galsaza.action.qobuz;

import com.galsaza.model.qobuz.QobuzCacheEntry;
import com.galsaza.utils.http.ApiCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ParsedItemsCallback extends ApiCallback
{
    final QobuzCallback callback;
    final String key;

    ParsedItemsCallback(QobuzCallback qobuzcallback, String s)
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
        // Stored before parsing, so the cache also keeps bodies that turn out not to be valid
        // JSON.
        QobuzCacheManager.getInstance().put(entry);
        try
        {
            List list = QobuzJsonParser.parseItems(new JSONObject(s));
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
