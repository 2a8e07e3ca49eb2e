/*
 * Serializable holder for a login name, password, server address, token and device id. Every field
 * starts empty except the address, which has a fixed default.
 */
package com.galsaza.model.e;

import java.io.Serializable;

@SuppressWarnings("serial")
final public class ServerConfig implements Serializable {
    public String username  = "";
    public String password  = "";
    public String serverUrl = "https://a000.speaker-cloud.example:3000";
    public String token     = "";
    public String deviceId  = "";
}
