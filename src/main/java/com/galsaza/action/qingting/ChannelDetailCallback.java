/*
 * Adapts an ApiCallback response into a single MediaItem for a DetailListener by parsing the JSON
 * body and handing its "data" object to QingtingParser.parseChannelDetail.
 */
package com.galsaza.action.qingting;

import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.model.qingting.MediaItem;
import com.galsaza.utils.http.ApiCallback;

final class ChannelDetailCallback extends ApiCallback
{
    final DetailListener listener;
    
    ChannelDetailCallback(DetailListener listener)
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
                listener.onResult(null);
            }
        }
        else
        {
            // Stays null when the body has no "data" key, so the listener then gets null.
            MediaItem detail = null;
            
            // The success payload is treated as the body String; any other type fails this cast
            // with a ClassCastException.
            String jsonString = (String)data;
            try
            {
                // A body that is not a JSON object throws JSONException here, and only its stack
                // trace is printed.
                JSONObject jsonObj = new JSONObject(jsonString);
                if ( jsonObj.has("data") )
                {
                    detail = QingtingParser.parseChannelDetail( jsonObj.getJSONObject("data"));
                }
                int total = 0;
                if ( jsonObj.has("total") )
                {
                    total = jsonObj.getInt("total");
                }
                if (listener != null)
                {
                    listener.onResult(detail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * DetailListener has no error callback, so a failed request is reported as a null detail.
     */
    @Override
    public final void onFailure(Exception error)
    {
        if (listener != null)
        {
            listener.onResult(null);
        }
    }
    
}
