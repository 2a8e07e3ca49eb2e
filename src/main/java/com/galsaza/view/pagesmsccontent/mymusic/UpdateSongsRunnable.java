/*
 * Tags every song with the queue name, hands the list to the MusicListAdapter behind the folder
 * page's list, and switches between the list and the empty layout. The tagging changes the
 * SongItem objects themselves, so anything else holding them sees the new queueName.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.galsaza.adapter.MusicListAdapter;
import com.galsaza.model.SongItem;

import java.util.List;

/**
 * Shows the given songs in a music folder's page, each marked with the queue it is played in.
 */
final class UpdateSongsRunnable implements Runnable {
	final MyMusicDetailFragment fragment;
	final List<SongItem> songs;
	final String queueName;

	UpdateSongsRunnable(MyMusicDetailFragment fragment, List<SongItem> songs, String queueName) {
		this.fragment = fragment;
		this.songs = songs;
		this.queueName = queueName;
	}

	@Override
	public final void run() {
		for (SongItem song : songs) {
			song.queueName = queueName;
		}
		// The list holds the header view, so its adapter is wrapped.
		MusicListAdapter adapter = (MusicListAdapter) ((HeaderViewListAdapter) fragment.listView.getAdapter()).getWrappedAdapter();
		adapter.setSongs(songs);
		adapter.notifyDataSetChanged();
		// Exactly one of the two is shown: an empty list shows emptyLayout and hides the list.
		fragment.emptyLayout.setVisibility(songs.size() == 0 ? View.VISIBLE : View.GONE);
		fragment.listView.setVisibility(songs.size() == 0 ? View.GONE : View.VISIBLE);
	}
}
