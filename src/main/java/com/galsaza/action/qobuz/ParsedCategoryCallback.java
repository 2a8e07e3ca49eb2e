/*
 * Caches a category response's raw text under its request key, then passes the categories parsed
 * from the whole JSON object to the QobuzCallback, reporting malformed JSON as a failure.
 */
package com.galsaza.action.qobuz;

import com.galsaza.model.qobuz.QobuzCacheEntry;
import com.galsaza.utils.http.ApiCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ParsedCategoryCallback extends ApiCallback
{
    final QobuzCallback callback;
    final String key;

    ParsedCategoryCallback(QobuzCallback qobuzcallback, String s)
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
        // Without a callback or body nothing is cached and nothing is called.
        if(callback == null || obj == null)
            return;
        String s = (String)obj;
        // Cache the raw response under its request key
        QobuzCacheEntry entry = new QobuzCacheEntry();
        entry.key = key;
        entry.data = s.getBytes();
        // Caching comes before parsing, so a body that later fails to parse is still stored under
        // the key.
        QobuzCacheManager.getInstance().put(entry);
        try
        {
            List list = QobuzJsonParser.parseCategories(new JSONObject(s));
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
