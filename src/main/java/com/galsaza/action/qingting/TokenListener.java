/*
 * Receives a parsed AccessToken, or null when the response body was empty.
 */
package com.galsaza.action.qingting;

import com.galsaza.model.qingting.AccessToken;

public interface TokenListener
{
    void onTokenReceived(AccessToken token);
}
