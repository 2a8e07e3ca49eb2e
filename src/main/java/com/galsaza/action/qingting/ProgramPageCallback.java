/*
 * Adapts an ApiCallback response into one page of MediaItem for a PageListener.
 * QingtingParser.parseProgramPage parses the JSON "data" array, and onPage receives it together
 * with the "total" value. A null body or a failed request ends in onError.
 */
package com.galsaza.action.qingting;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.model.qingting.MediaItem;
import com.galsaza.utils.http.ApiCallback;

final class ProgramPageCallback extends ApiCallback
{
    final PageListener listener;
    
    ProgramPageCallback(PageListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public final void onSuccess(Object data)
    {
        if (data == null)
        {
            if (listener != null)
            {
                // the exception is created but not handed to the listener
                new Exception("no content");
                listener.onError();
            }
        }
        else
        {
            String jsonString = (String)data;
            
            try
            {
                JSONObject jsonObj = new JSONObject(jsonString);
                // A missing "data" key yields a null list, not an empty one.
                List<MediaItem> list = (jsonObj.has("data"))? QingtingParser.parseProgramPage(jsonObj.getJSONArray("data")) : null;
                
                // A missing "total" defaults to 0; for example, a body with only "data" gives
                // onPage(0, list).
                int total = (jsonObj.has("total"))? jsonObj.getInt("total") : 0;
                if (listener != null)
                {
                    listener.onPage(total, list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public final void onFailure(Exception error)
    {
        if (listener != null)
        {
            listener.onError();
        }
    }
    
}
