/*
 * SongListFragment whose songs are read by id from the folder set beforehand. setFolder must run
 * before the list is built, because loadSongs reads songIds.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import com.galsaza.model.SongItem;
import com.galsaza.model.localmusic.FolderItem;
import com.galsaza.view.pagesmsccontent.mymusic.search.SongListFragment;

import java.util.List;

import org.music.loader.MusicContentLoader;

/**
 * The songs of one folder of the phone.
 */
public final class FolderFragment extends SongListFragment
{
	List<String> songIds;

	/** The folder, as the folder list shows it, and the media-store ids of its songs. */
	public void setFolder(SongItem folder, List<String> songIds)
	{
		// The cast holds only for FolderItem rows; any other SongItem throws ClassCastException
		// here.
		this.title = ((FolderItem) folder).folderName;
		this.songIds = songIds;
	}

	@Override
	protected List<SongItem> loadSongs()
	{
		return MusicContentLoader.loadByIds(songIds);
	}
}
