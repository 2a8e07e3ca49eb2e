/*
 * Adds a login name and a login token to the user info fields it inherits.
 */
package com.galsaza.model.g;

@SuppressWarnings("serial") public final class DeezerLoginInfo extends DeezerUserInfoItem {
    public String loginName  = "";
    public String loginToken = "";
}
