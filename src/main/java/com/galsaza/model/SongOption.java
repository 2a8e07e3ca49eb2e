/*
 * A plain mutable menu row. enabled starts true, so an option can be used unless a caller clears
 * it.
 */
package com.galsaza.model;

/**
 * One row of a song's option menu: an icon and a title, grayed when the option does not apply.
 */
public class SongOption {
    public String  title   = "";
    public int     iconRes = 0;
    public boolean enabled = true;
}
