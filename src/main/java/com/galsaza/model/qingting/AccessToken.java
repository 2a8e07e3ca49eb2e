/*
 * Plain holder of the token, its type and its lifetime, with the strings starting empty.
 */
package com.galsaza.model.qingting;

/**
 * The app's access token for the QingTing open API; expiresIn is in seconds.
 */
public class AccessToken {
    public String accessToken = "";
    public String tokenType   = "";
    public long   expiresIn;
}
