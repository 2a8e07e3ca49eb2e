/*
 * Plain holder for the parsed answer. The strings start empty and user starts as an empty
 * BoxUserInfo rather than null, so callers can read its fields without a null check.
 */
package com.galsaza.model.iheart;

/**
 * The speaker's answer to the iHeartRadio sign-in query. status is "Auto_Define" when a user is
 * signed in, "not login" when none is, "action timeout" when the speaker did not answer in time.
 * explicitContent is "1" when explicit content may play, "0" when it is restricted.
 */
public class AccountState {
    public String status          = "";
    public String explicitContent = "";
    /** The signed-in user, empty when there is none. */
    public BoxUserInfo user = new BoxUserInfo();
}
