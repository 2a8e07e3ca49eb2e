/*
 * Handles the adapter's onSearchResult callback for a folder page by pointing the song menu at the
 * given song and showing it over the page's listView.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import com.galsaza.adapter.SearchResultListener;
import com.galsaza.model.SongItem;

import java.util.List;

/**
 * A tapped more button in a music folder's page: the song menu for that song.
 */
final class SongClickListener implements SearchResultListener {
	final MyMusicDetailFragment fragment;

	SongClickListener(MyMusicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSearchResult(int position, List<SongItem> songs) {
		fragment.setOptionItems(songs, position);
		fragment.setOptionMode(false);
		fragment.prepareOptionMenu();
		SongItem song = songs.get(position);
		// Each entry shows only when its field is not blank after trim; album and artist must not
		// be null here.
		fragment.setAlbumOptionVisible(song.album.trim().length() != 0);
		fragment.setArtistOptionVisible(song.artist.trim().length() != 0);
		fragment.showOptionMenu(fragment.listView);
	}
}
