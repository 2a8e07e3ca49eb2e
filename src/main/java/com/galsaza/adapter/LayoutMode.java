/*
 * Plain int constants, not an enum; the class cannot be instantiated.
 */
package com.galsaza.adapter;

/**
 * The row layouts of MusicListAdapter: a list with covers, or the TTPod list with durations.
 */
public final class LayoutMode {
    public static final int LAYOUT_LIST = 1;
    public static final int LAYOUT_TTPOD = 2;

    private LayoutMode() {
    }
}
