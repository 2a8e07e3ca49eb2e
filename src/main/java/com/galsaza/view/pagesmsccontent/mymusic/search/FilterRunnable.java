/*
 * Filters the second search fragment's local songs by the dialog query and loads the matches into
 * the given adapter. It first switches the screen from the tabs to the result view. It then
 * matches titles without regard to case, updates the empty hint, and passes the list through
 * assignSortLetters before giving it to the adapter.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.text.TextUtils;
import android.view.View;

import com.galsaza.localmusic.LocalMusicAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.SongItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class FilterRunnable implements Runnable {
	final MusicSearchFragment2 fragment;
	final LocalMusicAdapter adapter;
	
	@Override
	public final void run() {
		fragment.rootView.setVisibility(View.VISIBLE);
		fragment.tabhost_layout.setVisibility(View.GONE);
		fragment.vsearch_img.setVisibility(View.GONE);
		WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
		// Any pending load-more on the refresh layout is finished before filtering starts.
		fragment.refreshLayout.loadmoreCompleted();
		List<SongItem> songs = new ArrayList<SongItem>();
		String keyword = fragment.searchDialog.getQuery();
		// An empty query matches nothing, so localSongs becomes empty. For the query "love", the
		// titles "Lovely Day" and "Glove" match and "Hello" does not.
		if (!TextUtils.isEmpty(keyword)) {
			if (fragment.localSongs.size() > 0) {
				Iterator<SongItem> iterator = fragment.localSongs.iterator();
				while (iterator.hasNext()) {
					SongItem item = iterator.next();
					if (!TextUtils.isEmpty(item.title)
							&& item.title.toLowerCase().indexOf(keyword.toLowerCase()) != -1) {
						songs.add(item);
					}
				}
			}
		}
		fragment.localSongs = songs;
		if (songs.size() <= 0) {
			fragment.emptyHint.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, unlike GONE, keeps the hint's space in the layout while results are
			// shown.
			fragment.emptyHint.setVisibility(View.INVISIBLE);
		}
		adapter.setMode(fragment.selectedTab);
		// localSongs is set again to the list that assignSortLetters returns, so the fragment and
		// the adapter hold the same list.
		songs = fragment.assignSortLetters(songs);
		fragment.localSongs = songs;
		adapter.setItems(songs);
		adapter.setLoading(false);
		adapter.notifyDataSetChanged();
	}
	
	FilterRunnable(MusicSearchFragment2 paramMusicSearchFragment2, LocalMusicAdapter paramLocalMusicAdapter) {
		this.fragment = paramMusicSearchFragment2;
		this.adapter = paramLocalMusicAdapter;
	}
}
