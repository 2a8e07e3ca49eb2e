/*
 * Adapts an ApiCallback response into a channel list for a ChannelListListener.
 * QingtingParser.parseChannels parses the JSON body's "data" array, and the result goes to
 * onResult. A null body, a failed request or malformed JSON all end in onError, which carries no
 * detail.
 */
package com.galsaza.action.qingting;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.model.qingting.channel.Channel;
import com.galsaza.utils.http.ApiCallback;

final class ChannelListCallback extends ApiCallback
{
    final ChannelListListener listener;
    
    ChannelListCallback(ChannelListListener listener)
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
            // The success payload is treated as the response body String.
            String jsonString = (String)data;
            
            try
            {
                JSONObject jsonObj = new JSONObject(jsonString);
                // Left null when "data" is absent, so onResult can receive null rather than an
                // empty list.
                List<Channel> list = null;
                if ( jsonObj.has("data") )
                {
                    // getJSONArray throws JSONException if "data" is present but not an array,
                    // which leads to onError below.
                    list = QingtingParser.parseChannels( jsonObj.getJSONArray("data"));
                }
                int total = 0;
                if ( jsonObj.has("total") )
                {
                    total = jsonObj.getInt("total");
                }
                if (listener != null)
                {
                    listener.onResult(list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (listener != null)
                {
                    // the exception is created but not handed to the listener
                    new Exception(e);
                    listener.onError();
                }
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
