/*
 * Package-private int constants, reachable only within the adapter package.
 */
package com.galsaza.adapter;

/**
 * Where the songs of a MusicListAdapter come from, when their rows are drawn differently.
 */
final class SourceMode {
    static final int SOURCE_LOCAL = 1;
    static final int SOURCE_PLAYLIST = 2;

    private SourceMode() {
    }
}
