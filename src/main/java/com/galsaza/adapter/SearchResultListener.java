/*
 * Callback taking an int and a list of SongItem search results.
 */
package com.galsaza.adapter;

import com.galsaza.model.SongItem;

import java.util.List;

public interface SearchResultListener {
    void onSearchResult(int i, List<SongItem> list);
}
