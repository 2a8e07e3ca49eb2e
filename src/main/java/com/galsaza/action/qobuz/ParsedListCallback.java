/*
 * Stores a list response's raw text in the Qobuz cache under its request key, then delivers the
 * list parsed from the whole JSON object to the QobuzCallback, or onFailure if the text is not
 * valid JSON.
 */
package com.galsaza.action.qobuz;

import com.galsaza.model.qobuz.QobuzCacheEntry;
import com.galsaza.utils.http.ApiCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ParsedListCallback extends ApiCallback
{
    final QobuzCallback callback;
    final String key;

    ParsedListCallback(QobuzCallback qobuzcallback, String s)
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
        // Nothing is cached when there is no callback or no body.
        if(callback == null || obj == null)
            return;
        String s = (String)obj;
        // Cache the raw response under its request key
        QobuzCacheEntry entry = new QobuzCacheEntry();
        entry.key = key;
        entry.data = s.getBytes();
        // Runs ahead of the parse, so even text that fails to parse ends up in the cache.
        QobuzCacheManager.getInstance().put(entry);
        try
        {
            List list = QobuzJsonParser.parseList(new JSONObject(s));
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
