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
        // The output masks the password and access token, so neither appears wherever this
        // string is printed. userId is left out.
        return "DeezerGetUserInfoItem{" +
                "user_name='" + userName + '\'' +
                ", user_password='****'" +
                ", access_token='****'" +
                ", time='" + time + '\'' +
                ", fw_cur_time='" + fwCurTime + '\'' +
                ", offset_time='" + offsetTime + '\'' +
                ", list_url='" + listUrl + '\'' +
                '}';
    }
}
