/*
 * Plain record with public fields and no logic. All strings start empty and the ints at zero, so a
 * new item is a type 0 row with no accessory, disabled and not visible, until its fields are set.
 */
package com.galsaza.model;

/**
 * One row of a speaker's information list: a section title (type -1) or a value with its title.
 * type says which value the row holds; accessoryType what is drawn at its end (0 nothing, 1 an
 * arrow to change it, 2 the firmware state).
 */
public class CoverItem {
    public int     type          = 0;
    public String  title         = "";
    public String  value         = "";
    public int     accessoryType = 0;
    public boolean enabled       = false;
    public boolean visible       = false;
    /** The hotspot password row: the security mode, "0" when the hotspot has a password. */
    public String  enabledFlag   = "";
    /** The hotspot password row: the hotspot's SSID and hidden flag. */
    public String  ssid          = "";
    public String  hideSsid      = "";
}
