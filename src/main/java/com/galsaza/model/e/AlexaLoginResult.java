/*
 * Plain holder for one answer; kind tells which kind of answer it is. Every field starts as an
 * empty string rather than null, and expiresIn is kept as text.
 */
package com.galsaza.model.e;

/**
 * What an Alexa request answered: the tokens of a sign-in (the token endpoint's access_token,
 * refresh_token, token_type and expires_in, with kind "access_token"), or the speaker's sign-in
 * state ("login" or "not login").
 */
final public class AlexaLoginResult {
    public String kind         = "";
    public String accessToken  = "";
    public String refreshToken = "";
    public String tokenType    = "";
    public String expiresIn    = "";
    public String loginState   = "";
}
