/*
 * Persists the access token string in a private shared-preferences file of the application, opened
 * once when the class loads.
 */
package com.galsaza.action.qingting;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsaza.app.WAApplication;
import com.galsaza.model.qingting.AccessToken;

final class TokenStorage
{
    static final SharedPreferences prefs = WAApplication.instance.getSharedPreferences("qingting_shared", Context.MODE_PRIVATE);
    
    public static AccessToken load()
    {
        AccessToken token = new AccessToken();
        // Only accessToken is read back, and a never-saved token loads as an empty string.
        token.accessToken = prefs.getString("EXT_Access_Token", "");
        return token;
    }
    public static void save(AccessToken token)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("EXT_Access_Token", token.accessToken);
        // commit writes to storage synchronously on the calling thread.
        editor.commit();
    }
    
}
