/*
 * Main-thread step posted by showSongResults. It hides the search prompt and shows the tab bar,
 * then calls showProgressDialog with false. It keeps only those items in fragment.songs whose
 * album contains the search query, ignoring case, and hands them to the shared adapter in the
 * selected tab's mode.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.text.TextUtils;
import android.view.View;

import com.galsaza.localmusic.LocalMusicAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.SongItem;

import java.util.ArrayList;
import java.util.List;

final class FilterSongsRunnable implements Runnable {
    final LocalMusicAdapter adapter;
    final MusicSearchFragment2 fragment;
    FilterSongsRunnable(MusicSearchFragment2 fragment, LocalMusicAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }
    @Override
    public void run() {
        fragment.tabhost_layout.setVisibility(View.VISIBLE);
        fragment.vsearch_msg.setVisibility(View.GONE);
        fragment.vsearch_img.setVisibility(View.GONE);
        WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
        List<SongItem> saved = new ArrayList<>();
        String keyword = fragment.searchDialog.getQuery();
        // An empty query or an empty list gives no matches and the empty hint. Example: the query
        // "live" keeps album "Alive 2007" and drops an item whose album is null or blank.
        if (!TextUtils.isEmpty(keyword)
                && fragment.songs.size() > 0) {
            for (SongItem song : fragment.songs) {
                if (!TextUtils.isEmpty(song.album)
                        && song.album.toLowerCase().indexOf(keyword.toLowerCase()) != -1) {
                    saved.add(song);
                }
            }
        }
        // The filtered list replaces fragment.songs itself, so later reads of that field see only
        // the matches until the next load.
        fragment.songs = saved;
        if (saved.size() <= 0) {
            fragment.emptyHint.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyHint.setVisibility(View.INVISIBLE);
        }
        // The mode is set before the items, so rows match the tab that is now selected.
        adapter.setMode(fragment.selectedTab);
        adapter.setItems(saved);
        adapter.notifyDataSetChanged();
        adapter.setLoading(false);
        fragment.refreshLayout.loadmoreCompleted();
    }
}
