/*
 * Turns a token response body into an AccessToken for a TokenListener, reading access_token,
 * token_type and expires_in from the JSON object.
 */
package com.galsaza.action.qingting;

import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.model.qingting.AccessToken;
import com.galsaza.utils.http.ApiCallback;

final class TokenCallback extends ApiCallback
{
    final TokenListener listener;
    
    TokenCallback(TokenListener listener)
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
                // An empty (null) body is reported as a null token.
                listener.onTokenReceived(null);
            }
        }
        else
        {
            // Missing fields get defaults rather than failing: an empty string for the two text
            // fields and 0 for expires_in, so a body of {} yields a token with all three defaults.
            AccessToken token = new AccessToken();
            
            String jsonString = (String)data;
            try
            {
                JSONObject jsonObj = new JSONObject(jsonString);
                if ( !jsonObj.has("access_token") ) token.accessToken = "";
                else token.accessToken = jsonObj.getString("access_token");
                
                if ( !jsonObj.has("token_type") ) token.tokenType = "";
                else token.tokenType = jsonObj.getString("token_type");
                
                if ( !jsonObj.has("expires_in") ) token.expiresIn = 0;
                else token.expiresIn = jsonObj.getLong("expires_in");
                
                if (listener != null)
                {
                    listener.onTokenReceived(token);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
        }
    }
    
    /**
     * Request failures are ignored, so the listener is not called when the request fails.
     */
    @Override
    public final void onFailure(Exception error) {}
    
}
