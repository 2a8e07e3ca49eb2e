/*
 * A side-menu row record. The constructor sets the icon, title and key, while type stays SLIDE
 * until it is assigned.
 */
package com.galsaza.model;

/**
 * One row of the side menu. key names the page the row opens, such as "TuneIn" or "spotify".
 */
public class MenuItem {
    public int    type    = MenuItemType.SLIDE;
    public int    iconRes = 0;
    public String title   = "";
    public String key     = "";

    public MenuItem(int iconRes, String title, String key) {
        this.iconRes = iconRes;
        this.title = title;
        this.key = key;
    }
}
