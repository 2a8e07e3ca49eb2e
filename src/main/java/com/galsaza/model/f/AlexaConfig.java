/*
 * Holds a login name and password, an endpoint address with a fixed default, a token and a device
 * id.
 */
package com.galsaza.model.f;

final public class AlexaConfig {
	public String username  = "";
	public String password  = "";

    public String url     = "https://a004.speaker-cloud.example/alexa.php";
	public String token     = "";
	public String deviceId  = "";
}
