/*
 * Narrows the song results to titles that contain the search text, ignoring case. It runs the
 * matches through filterSongs and shows up to three in the song preview. It then sends a what = 0
 * message that LoadStatusHandler uses for the song section's more controls.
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

final class SongSearchTask implements Runnable {
	final MusicSearchFragment fragment;
	
	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
		List<SongItem> songs = new ArrayList<SongItem>();
		String keyword = fragment.searchInput.getText().toString();
		// Empty search text matches no titles, and songResults ends up holding whatever
		// filterSongs returns for an empty list.
		if (!TextUtils.isEmpty(keyword)) {
			if (fragment.songResults.size() > 0) {
				Iterator<SongItem> iterator = fragment.songResults.iterator();
				while (iterator.hasNext()) {
					SongItem item = iterator.next();
					if (!TextUtils.isEmpty(item.title)
							&& item.title.toLowerCase().indexOf(keyword.toLowerCase()) != -1) {
						songs.add(item);
					}
				}
			}
		}
		fragment.songLoader.setMode(0);
		// The list returned by filterSongs, not the raw matches, becomes songResults and sets the
		// count sent below.
		songs = MusicSearchFragment.filterSongs(fragment, songs);
		fragment.songResults = songs;
		// the preview list shows at most three entries
		fragment.songLoader.setItems(songs.size() > 3 ? songs.subList(0, 3) : songs);
		fragment.songLoader.setLoading(false);
		fragment.songLoader.notifyDataSetChanged();
		Message msg = Message.obtain();
		msg.what = 0;
		// 0 equals View.VISIBLE when any song remains and View.GONE when none does. arg2 carries
		// the full count.
		msg.arg1 = songs.size() > 0 ? 0 : View.GONE;
		msg.arg2 = songs.size();
		fragment.refreshHandler.sendMessage(msg);
		MusicSearchFragment.updateAdapter(fragment, fragment.songLoader);
		fragment.songList.setAdapter(fragment.songLoader);
		MusicSearchFragment.finishSongSearch(fragment);
	}
	
	SongSearchTask(MusicSearchFragment paramMusicSearchFragment) {
		this.fragment = paramMusicSearchFragment;
	}
}
