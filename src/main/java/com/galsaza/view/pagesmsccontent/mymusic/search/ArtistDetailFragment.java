/*
 * SongListFragment that lists the phone's songs of one artist. setArtist sets both the artist
 * asked for and the page title, and must run before the list is built.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.galsaza.model.SongItem;

import java.util.List;

import org.music.loader.MusicContentLoader;

/**
 * The songs of one artist on the phone.
 */
public final class ArtistDetailFragment extends SongListFragment {
	/**
	 * Empty until setArtist runs.
	 */
	String artist = "";

	public void setArtist(String artist) {
		this.artist = artist;
		this.title = artist;
	}

	@Override
	protected List<SongItem> loadSongs() {
		return MusicContentLoader.loadByArtist(artist);
	}
}
