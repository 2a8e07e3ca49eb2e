/*
 * Plain holder for one answer, with every field starting as an empty string. kind or loginStatus
 * tells what the answer is.
 */
package com.galsaza.model.f;

/**
 * What a DuerOS request answered: the authorization code cut from the sign-in page's redirect,
 * the tokens it was exchanged for (kind "access_token"), or the speaker's sign-in state ("login"
 * or "not login").
 */
final public class AlexaDeviceStatus {
	public String code         = "";
	public String kind         = "";
	public String accessToken  = "";
	public String refreshToken = "";
	public String tokenType    = "";
	public String expiresIn    = "";
	public String loginStatus  = "";
}
