/*
 * List page. initViews sets the title, hides the more button and tab bar, and fills a
 * LocalMusicAdapter in the type's mode with what loadSongs returns. It shows the empty view when
 * that list is empty. Subclasses override loadSongs to read a folder, artist or album. The setters
 * must run before the views are built, because initViews reads type, title and songs only then.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.localmusic.LocalMusicAdapter;
import com.galsaza.model.SongItem;
import com.galsaza.view.pagesmsccontent.mymusic.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page listing phone music: songs (type 0), which play from the tapped one, or artists (1) or
 * albums (2), which open their songs.
 */
public class SongListFragment extends BaseFragment {
	/**
	 * 0 songs, 1 artists, 2 albums. Also indexes the default title array, so it must stay within 0
	 * to 2 when no title is set.
	 */
	int type = 0;
	List<SongItem> songs = new ArrayList<SongItem>();
	protected String title;
	LocalMusicAdapter adapter;

	public void setType(int type) {
		this.type = type;
	}

	public void setSongs(List<SongItem> songs) {
		this.songs = songs;
	}

	/** The songs the page lists; a page of an album or artist reads them here. */
	protected List<SongItem> loadSongs() {
		return songs;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.frag_music_folder_playing_details;
	}

	@Override
	public final void initViews() {
		initHeader(rootView);
		if (title == null) {
			// With no title set, the type picks one: for example, type 1 gives the singer string.
			int[] titles = {R.string.msc_mobile_loc_music, R.string.msc_mobile_loc_singer, R.string.msc_mobile_loc_special};
			title = getString(titles[type]);
		}
		((TextView) rootView.findViewById(R.id.vtitle)).setText(title.toUpperCase());
		rootView.findViewById(R.id.vmore).setVisibility(View.INVISIBLE);
		rootView.findViewById(R.id.vTabLayout).setVisibility(View.GONE);
		ListView list = (ListView) rootView.findViewById(R.id.vlist);
		setupList(list);
		// The loaded list replaces songs, so the adapter and the empty check both see what
		// loadSongs returned.
		songs = loadSongs();
		adapter = new LocalMusicAdapter(getActivity());
		// The adapter's mode is the page's type, so rows draw as songs, artists or albums to match
		// the tap handling.
		adapter.setMode(type);
		adapter.setItems(songs);
		adapter.setMoreListener(new SongListClickListener(this));
		adapter.setItemListener(new SongListMoreListener(this));
		list.setAdapter(adapter);
		showEmptyView(rootView, songs.isEmpty());
	}

	@Override
	public final void bindListeners() {
		((Button) rootView.findViewById(R.id.vback)).setOnClickListener(new SongListBackListener(this));
	}
}
