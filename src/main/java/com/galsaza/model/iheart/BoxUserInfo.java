/*
 * Plain mutable holder whose four text fields start empty rather than null.
 */
package com.galsaza.model.iheart;

/**
 * The iHeartRadio user a speaker ("box") plays for: the account and the session the web API
 * hands out at sign-in.
 */
public class BoxUserInfo {
    public String profileId = "";
    public String account   = "";
    public String password  = "";
    public String sessionId = "";
}
