/*
 * Filters the artist results to entries whose artist name contains the search text, ignoring case.
 * It then shows up to three of them in the artist preview and sends a what = 1 message that
 * LoadStatusHandler uses to set the artist section's more controls.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.galsaza.app.WAApplication;
import com.galsaza.model.SongItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ArtistSearchTask implements Runnable {
	final MusicSearchFragment fragment;
	
	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
		List<SongItem> artists = new ArrayList<SongItem>();
		String keyword = fragment.searchInput.getText().toString();
		// With empty search text no artist matches, and artistResults is cleared.
		if (!TextUtils.isEmpty(keyword)) {
			if (fragment.artistResults.size() > 0) {
				Iterator<SongItem> iterator = fragment.artistResults.iterator();
				while (iterator.hasNext()) {
					SongItem item = iterator.next();
					if (!TextUtils.isEmpty(item.artist)
							&& item.artist.toLowerCase().indexOf(keyword.toLowerCase()) != -1) {
						artists.add(item);
					}
				}
			}
		}
		// The source list is overwritten, so repeated runs keep narrowing the same shrinking set.
		fragment.artistResults = artists;
		fragment.artistLoader.setMode(1);
		// Only a three-entry preview reaches the adapter. For example, 7 matches give subList(0,
		// 3), while all 7 remain in artistResults.
		fragment.artistLoader.setItems(artists.size() > 3 ? artists.subList(0, 3) : artists);
		fragment.artistLoader.notifyDataSetChanged();
		fragment.artistLoader.setLoading(false);
		Message msg = Message.obtain();
		msg.what = 1;
		// arg1 is 0 (View.VISIBLE) when at least one artist matched and View.GONE when none did.
		// arg2 carries the full match count.
		msg.arg1 = artists.size() > 0 ? 0 : View.GONE;
		msg.arg2 = artists.size();
		fragment.refreshHandler.sendMessage(msg);
		MusicSearchFragment.updateAdapter(fragment, fragment.artistLoader);
		fragment.artistList.setAdapter(fragment.artistLoader);
		MusicSearchFragment.finishArtistSearch(fragment);
	}
	
	ArtistSearchTask(MusicSearchFragment paramMusicSearchFragment) {
		this.fragment = paramMusicSearchFragment;
	}
}
