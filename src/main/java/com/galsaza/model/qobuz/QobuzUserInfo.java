/*
 * Plain holder of the sign-in flag and the four strings needed to call the catalogue; all strings
 * start empty and loggedIn starts false.
 */
package com.galsaza.model.qobuz;

/**
 * The Qobuz user a speaker is signed in with, as the speaker reports it. The app browses the
 * catalogue at apiUrl with the speaker's appId and authToken.
 */
public class QobuzUserInfo {
    public boolean loggedIn;
    public String  userName  = "";
    public String  authToken = "";
    public String  appId     = "";
    public String  apiUrl    = "";
}
