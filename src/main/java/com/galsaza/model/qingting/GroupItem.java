/*
 * Holds a category's numeric id and its name, which starts empty.
 */
package com.galsaza.model.qingting;

/**
 * A category of QingTing channels.
 */
public class GroupItem {
    public long   id;
    public String name = "";
}
