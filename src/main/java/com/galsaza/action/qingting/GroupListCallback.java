/*
 * Adapts an ApiCallback response into a list of GroupItem for a GroupListener by parsing the JSON
 * body's "data" array with QingtingParser.parseGroupList.
 */
package com.galsaza.action.qingting;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.model.qingting.GroupItem;
import com.galsaza.utils.http.ApiCallback;

final class GroupListCallback extends ApiCallback
{
    final GroupListener listener;
    
    GroupListCallback(GroupListener listener)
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
                // A null body is reported as a null list through onResult, not through onError.
                listener.onResult(null);
            }
        }
        else
        {
            // The body is expected as a String; a non-JSON body throws JSONException, whose stack
            // trace is printed.
            String jsonString = (String)data;
            
            try
            {
                JSONObject jsonObj = new JSONObject(jsonString);
                // When "data" is missing, neither listener method is called.
                if ( jsonObj.has("data") )
                {
                    List<GroupItem> list = QingtingParser.parseGroupList(jsonObj.getJSONArray("data"));
                    
                    if (listener != null)
                    {
                        listener.onResult(list);
                    }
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
