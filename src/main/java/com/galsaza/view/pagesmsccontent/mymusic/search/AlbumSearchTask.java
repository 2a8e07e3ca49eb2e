/*
 * Narrows the album results to those whose album contains the search text, ignoring case. It then
 * refreshes the album preview adapter and sends the count to refreshHandler, where
 * LoadStatusHandler sets the visibility of the more row and button.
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

final class AlbumSearchTask implements Runnable {
	final MusicSearchFragment fragment;
	
	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
		List<SongItem> albums = new ArrayList<SongItem>();
		String keyword = fragment.searchInput.getText().toString();
		// An empty search text matches nothing, so albumResults ends up as an empty list.
		if (!TextUtils.isEmpty(keyword)) {
			if (fragment.albumResults.size() > 0) {
				Iterator<SongItem> iterator = fragment.albumResults.iterator();
				while (iterator.hasNext()) {
					SongItem item = iterator.next();
					if (!TextUtils.isEmpty(item.album)
							&& item.album.toLowerCase().indexOf(keyword.toLowerCase()) != -1) {
						albums.add(item);
					}
				}
			}
		}
		// The filtered list replaces albumResults, so the next run filters this run's output.
		fragment.albumResults = albums;
		fragment.albumLoader.setMode(2);
		// At most three albums are shown. With 5 matches the adapter gets subList(0, 3), a view
		// over the full list that stays in albumResults.
		fragment.albumLoader.setItems(albums.size() > 3 ? albums.subList(0, 3) : albums);
		fragment.albumLoader.notifyDataSetChanged();
		fragment.albumLoader.setLoading(false);
		Message msg = Message.obtain();
		msg.what = 2;
		// arg1 holds a visibility: 0 (View.VISIBLE) when any album matched, View.GONE when none
		// did. arg2 holds the full count, which the handler compares with the preview size of
		// three.
		msg.arg1 = albums.size() > 0 ? 0 : View.GONE;
		msg.arg2 = albums.size();
		fragment.refreshHandler.sendMessage(msg);
		MusicSearchFragment.updateAdapter(fragment, fragment.albumLoader);
		fragment.albumList.setAdapter(fragment.albumLoader);
		MusicSearchFragment.finishAlbumSearch(fragment);
	}
	
	AlbumSearchTask(MusicSearchFragment paramMusicSearchFragment) {
		this.fragment = paramMusicSearchFragment;
	}
}
