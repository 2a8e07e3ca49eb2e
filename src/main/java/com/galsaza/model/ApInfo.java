/*
 * Plain record with public fields and no logic. Text fields start as empty strings and numbers as
 * zero, so none of them is null before being filled.
 */
package com.galsaza.model;

/**
 * One Wi-Fi network the speaker sees, as its access-point list (wlanGetApListEx) reports it.
 */
public class ApInfo {
    /** The SSID in hex, as the speaker sends it. */
    public String ssid    = "";
    public String bssid   = "";
    /** Authentication, "NONE" for an open network. */
    public String auth    = "";
    /** Encryption, "NONE" for an open network. */
    public String encry   = "";
    public int    channel = 0;
    public int    extch   = 0;
    /** Signal strength in percent. */
    public int    level   = 0;
    public String ip      = "";
}
