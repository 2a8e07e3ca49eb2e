/*
 * Constant set for side-menu rows. values() returns a new array in ascending order on each call,
 * so callers may change it; for example, SECTION, which is 4, maps to view type 3.
 */
package com.galsaza.model;

/**
 * The kinds of rows in the side menu. Values start at 1 and run without gaps, so that a value
 * minus one is the row's view type.
 */
public final class MenuItemType {
    /** A music source or other entry that opens a page. */
    public static final int SLIDE       = 1;
    public static final int SWITCH_MODE = 2;
    public static final int SEPARATOR   = 3;
    public static final int SECTION     = 4;

    private MenuItemType() {
    }

    public static int[] values() {
        return new int[]{SLIDE, SWITCH_MODE, SEPARATOR, SECTION};
    }
}
