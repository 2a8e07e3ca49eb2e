package com.galsaza.model.g;

import java.io.Serializable;

/**
 * Stored Deezer account and session fields; every field defaults to an empty string.
 */
@SuppressWarnings("serial") public class DeezerUserInfoItem implements Serializable {
    public String userId        = "";
    public String userName      = "";
    public String userPassword  = "";
    public String accessToken   = "";
    public String time          = "";
    public String fwCurTime     = "";
    public String offsetTime    = "";
    public String listUrl       = "";

    @Override
    public String toString() {
        // The output includes the password and access token as they are, so this string exposes
        // both wherever it is printed. userId is left out.
        return "DeezerGetUserInfoItem{" +
                "user_name='" + userName + '\'' +
                ", user_password='" + userPassword + '\'' +
                ", access_token='" + accessToken + '\'' +
                ", time='" + time + '\'' +
                ", fw_cur_time='" + fwCurTime + '\'' +
                ", offset_time='" + offsetTime + '\'' +
                ", list_url='" + listUrl + '\'' +
                '}';
    }
}
