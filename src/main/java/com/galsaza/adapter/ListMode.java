/*
 * Holds two list display mode constants, list as 1 and grid as 2, and an array of both.
 */
package com.galsaza.adapter;

public final class ListMode {
    public static final int MODE_GRID;
    public static final int MODE_LIST = 1;
    private static final int[] ALL_MODES;

    protected ListMode() {
    }

    static {
        int i = MODE_LIST;
        MODE_GRID = 2;
        ALL_MODES = new int[]{i, MODE_GRID};
    }
}
