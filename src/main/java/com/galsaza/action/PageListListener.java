/*
 * Receives paged song results: the songs with a page count, a plain song list, or a failure.
 */
package com.galsaza.action;

import com.galsaza.model.SongItem;

import java.util.List;

public abstract interface PageListListener
{
    public abstract void onItemsLoaded(List<SongItem> songs);

    public abstract void onFailure();

    public abstract void onPageItemsLoaded(List<SongItem> songs, int pages);
}
