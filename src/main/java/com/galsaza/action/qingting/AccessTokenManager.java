/*
 * Lazily creates one instance and passes token saving and loading straight through to
 * TokenStorage; both token methods are static, so they work without getInstance.
 */
package com.galsaza.action.qingting;

import com.galsaza.model.qingting.AccessToken;

public final class AccessTokenManager
{
    private static AccessTokenManager instance;
    
    private AccessTokenManager()
    {
    }
    
    public static AccessTokenManager getInstance()
    {
        if (instance == null) instance = new AccessTokenManager();
        return instance;
    }
    
    public static void saveToken(AccessToken token)
    {
        TokenStorage.save(token);
    }
    
    public static AccessToken loadToken()
    {
        return TokenStorage.load();
    }
    
}
