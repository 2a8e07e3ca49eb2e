/*
 * Holds a single mutable page index of the folder list, starting at 0.
 */
package com.galsaza.model.localmusic;

/**
 * How far the folder list has been read.
 */
public final class FolderPager {
    public int pageIndex = 0;
}
