/*
 * Clears the song adapter's loading flag and redraws its rows. It then shows or hides the
 * fragment's empty view from the adapter's item count.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.galsaza.localmusic.LocalMusicAdapter;

final class AdapterStateUpdater implements Runnable {
	final MusicSearchFragment2 fragment;
	
	@Override
	public final void run() {
		LocalMusicAdapter adapter = fragment.getSongAdapter();
		if (adapter != null) {
			adapter.setLoading(false);
			adapter.notifyDataSetChanged();
			// A null item list counts as empty, so the empty view shows both for null and for zero
			// items.
			if (adapter.getItems() != null && adapter.getItems().size() > 0) {
				fragment.showEmptyView(false);
			} else {
				fragment.showEmptyView(true);
			}
		}
	}
	
	AdapterStateUpdater(MusicSearchFragment2 paramMusicSearchFragment2) {
		this.fragment = paramMusicSearchFragment2;
	}
}
