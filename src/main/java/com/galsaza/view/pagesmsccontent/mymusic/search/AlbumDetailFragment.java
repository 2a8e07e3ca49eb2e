/*
 * SongListFragment that lists the phone's songs of one album. setAlbum sets both the album asked
 * for and the page title, and must run before the list is built.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.galsaza.model.SongItem;

import java.util.List;

import org.music.loader.MusicContentLoader;

/**
 * The songs of one album of the phone.
 */
public final class AlbumDetailFragment extends SongListFragment {
	/**
	 * Empty until setAlbum runs.
	 */
	String album = "";

	public void setAlbum(String album) {
		this.album = album;
		this.title = album;
	}

	@Override
	protected List<SongItem> loadSongs() {
		return MusicContentLoader.loadByAlbum(album);
	}
}
