/*
 * Caches a single-item JSON response as raw bytes under the request key, then parses the whole
 * object into one QobuzBaseItem and hands it to the QobuzCallback inside a list.
 */
package com.galsaza.action.qobuz;

import com.galsaza.model.qobuz.QobuzBaseItem;
import com.galsaza.model.qobuz.QobuzCacheEntry;
import com.galsaza.utils.http.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ItemCallback extends ApiCallback
{
    final QobuzCallback callback;
    final String key;

    ItemCallback(QobuzCallback qobuzcallback, String s)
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
        // A missing callback or null body ends the call with nothing cached and no callback fired.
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
            List<QobuzBaseItem> arraylist = new ArrayList<>();
            QobuzBaseItem item = QobuzJsonParser.parseItem(new JSONObject(s));
            // A null parse result gives an empty list rather than a list holding null.
            if(item != null)
                arraylist.add(item);
            callback.onSuccess(arraylist);
        }
        catch(JSONException exception)
        {
            exception.printStackTrace();
        }
    }
}
