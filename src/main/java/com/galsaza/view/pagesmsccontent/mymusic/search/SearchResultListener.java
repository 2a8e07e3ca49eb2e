/*
 * Item listener set on the shared adapter in onActivityCreated. It passes a tapped result's
 * position and list straight to onSongSelected, which opens the options menu for that item.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.galsaza.localmusic.LocalMusicItemListener;
import com.galsaza.model.SongItem;

import java.util.List;

final class SearchResultListener implements LocalMusicItemListener {
    final MusicSearchFragment2 fragment;
    SearchResultListener(MusicSearchFragment2 fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemSelected(int position, List<SongItem> items) {
        fragment.onSongSelected(position, items);
    }
}
