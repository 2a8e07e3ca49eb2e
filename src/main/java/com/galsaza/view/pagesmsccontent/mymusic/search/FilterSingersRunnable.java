/*
 * Main-thread step posted by showSingerResults. It hides the search prompt and shows the tab bar,
 * then calls showProgressDialog with false, the opposite of the true passed when the load started.
 * It narrows fragment.singers to items whose artist contains the search query, ignoring case, and
 * pushes the result into the shared adapter in the selected tab's mode.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.text.TextUtils;
import android.view.View;

import com.galsaza.localmusic.LocalMusicAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.SongItem;

import java.util.ArrayList;
import java.util.List;

final class FilterSingersRunnable implements Runnable {
    final MusicSearchFragment2 fragment;
    final LocalMusicAdapter adapter;
    FilterSingersRunnable(MusicSearchFragment2 fragment, LocalMusicAdapter adapter) {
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
        // An empty query or an empty list leaves saved empty, so the tab shows the empty hint
        // rather than every item. Example: the query "ad" keeps artist "Adele" and drops "Bono".
        if (!TextUtils.isEmpty(keyword)
                && fragment.singers.size() > 0) {
            for (SongItem song : fragment.singers) {
                if (!TextUtils.isEmpty(song.artist)
                        && song.artist.toLowerCase().indexOf(keyword.toLowerCase()) != -1) {
                    saved.add(song);
                }
            }
        }
        // The matches replace fragment.singers itself, so later reads of that field see only the
        // filtered items until the next load.
        fragment.singers = saved;
        if (saved.size() <= 0) {
            fragment.emptyHint.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyHint.setVisibility(View.INVISIBLE);
        }
        // The mode is set before the items so the adapter lays out rows for the current tab.
        adapter.setMode(fragment.selectedTab);
        adapter.setItems(saved);
        adapter.notifyDataSetChanged();
        adapter.setLoading(false);
        fragment.refreshLayout.loadmoreCompleted();
    }
}
