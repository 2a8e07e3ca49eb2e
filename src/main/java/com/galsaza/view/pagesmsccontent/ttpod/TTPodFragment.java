/*
 * Browses an online catalogue through a chain of pages of this one class, each set by the mode, id
 * and title that newPage stores as arguments. onCreateView resets the page's lists and calls load,
 * which either builds the home rows locally or asks OnlineMusicApi for channels, charts, singers
 * or songs with this page as the listener. Each reply appends row texts through showRows while
 * keeping ids, titles and songs in row order. A tap on a list row opens the next page in the vfrag
 * container, and a tap on a song plays the page's songs from that row.
 */
package com.galsaza.view.pagesmsccontent.ttpod;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.online.ChannelListListener;
import com.galsaza.action.online.OnlineMusicApi;
import com.galsaza.action.online.SingerListener;
import com.galsaza.action.online.SongPageListener;
import com.galsaza.action.online.TopListListener;
import com.galsaza.model.AlbumEntry;
import com.galsaza.model.SongItem;
import com.galsaza.model.online.channel.ChannelInfo;
import com.galsaza.model.online.channel.ChannelList;
import com.galsaza.model.online.toplist.SingerInfo;
import com.galsaza.model.online.toplist.TopListInfo;
import com.galsaza.service.PlayQueueService;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The TTPod catalogue: its radio channels, its charts and its singers, each opening a list of
 * songs (channels and singers 50 at a time, the More button reads the next page). A song plays on
 * the current speaker with the rest of its list as the queue.
 */
public class TTPodFragment extends MusicContentFragment implements ChannelListListener, TopListListener,
		SingerListener, SongPageListener, AdapterView.OnItemClickListener {
	static final String ARG_MODE = "mode";
	static final String ARG_ID = "id";
	static final String ARG_TITLE = "title";
	/**
	 * MODE_CHANNELS to MODE_SINGERS must stay consecutive and in HOME_TITLES order, because a home
	 * tap at position p opens MODE_CHANNELS + p; for example, row 2 opens MODE_SINGERS.
	 */
	static final int MODE_HOME = 0;
	static final int MODE_CHANNELS = 1;
	static final int MODE_CHARTS = 2;
	static final int MODE_SINGERS = 3;
	static final int MODE_CHANNEL_SONGS = 4;
	static final int MODE_CHART_SONGS = 5;
	static final int MODE_SINGER_SONGS = 6;
	static final int[] HOME_TITLES = {R.string.ttpod_channels, R.string.ttpod_charts, R.string.ttpod_singers};

	int mode;
	/**
	 * The list id sent with requests; it is 0 on the home page and on the three list pages opened
	 * from it.
	 */
	long id;
	String title;
	/**
	 * The page of songs to request, starting at 1; MoreClickListener raises it before each further
	 * load.
	 */
	int page = 1;
	TextView emptyView;
	Button moreButton;
	ArrayAdapter<String> adapter;
	/** The ids of the rows that open a list, in row order. */
	List<Long> ids = new ArrayList<Long>();
	/**
	 * Holds row texts in adapter order; on list pages titles and ids grow together, so one
	 * position gives both a row's id and its page title.
	 */
	List<String> titles = new ArrayList<String>();
	/**
	 * Holds songs in row order and grows with every page, so a tapped song row's position is its
	 * index in this list.
	 */
	List<SongItem> songs = new ArrayList<SongItem>();

	static TTPodFragment newPage(int mode, long id, String title) {
		TTPodFragment fragment = new TTPodFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_MODE, mode);
		args.putLong(ARG_ID, id);
		args.putString(ARG_TITLE, title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		// With no arguments the page is the root: home mode, id 0 and the catalogue title.
		mode = args == null ? MODE_HOME : args.getInt(ARG_MODE);
		id = args == null ? 0 : args.getLong(ARG_ID);
		title = args == null ? getString(R.string.ttpod_title) : args.getString(ARG_TITLE);
		View rootView = inflater.inflate(R.layout.frag_qingting, container, false);
		((TextView) rootView.findViewById(R.id.vtitle)).setText(title);
		emptyView = (TextView) rootView.findViewById(R.id.vempty);
		moreButton = (Button) rootView.findViewById(R.id.vmore);
		moreButton.setVisibility(View.GONE);
		moreButton.setOnClickListener(new MoreClickListener(this));
		adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1);
		ListView listView = (ListView) rootView.findViewById(R.id.vlist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// These lists are fields, so they outlast a rebuilt view while the adapter is new;
		// clearing them and resetting page keeps them aligned with the new adapter's rows.
		ids.clear();
		titles.clear();
		songs.clear();
		page = 1;
		load();
		return rootView;
	}

	/** Reads the page's list, or its next page of songs. */
	void load() {
		// The loading text stays until showRows or onFailure replaces it.
		emptyView.setText(R.string.loading);
		switch (mode) {
		case MODE_HOME:
			for (int t : HOME_TITLES) {
				titles.add(getString(t));
			}
			showRows(titles, false);
			break;
		case MODE_CHANNELS:
			OnlineMusicApi.fetchChannelList(this);
			break;
		case MODE_CHARTS:
			OnlineMusicApi.fetchTopLists(this);
			break;
		case MODE_SINGERS:
			// Singers are read once, from offset 0 with 50 entries; page is not used here.
			OnlineMusicApi.fetchSingers(0, 50, this);
			break;
		case MODE_CHANNEL_SONGS:
			// Channel and singer songs are requested by page; chart songs come in one request.
			OnlineMusicApi.fetchChannelSongs(id, page, this);
			break;
		case MODE_CHART_SONGS:
			OnlineMusicApi.fetchRankSongs(id, this);
			break;
		// Every other mode, in practice MODE_SINGER_SONGS, asks for a singer's songs.
		default:
			OnlineMusicApi.fetchSingerSongs(id, page, this);
			break;
		}
	}

	/**
	 * Rows are appended, not replaced, so each More page adds its rows below the earlier ones.
	 */
	void showRows(List<String> rows, boolean more) {
		if (getActivity() == null) {
			return;
		}
		adapter.addAll(rows);
		// The empty text checks the whole adapter, so an empty later page does not hide rows
		// already shown.
		emptyView.setText(adapter.getCount() == 0 ? R.string.qingting_empty : R.string.empty);
		moreButton.setVisibility(more ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onFailure() {
		if (getActivity() != null) {
			emptyView.setText(R.string.ttpod_failed);
		}
	}

	@Override
	public void onSuccess(ChannelList channels) {
		List<String> rows = new ArrayList<String>();
		if (channels != null) {
			// Each channel adds its id and its name at the same position, keeping ids and titles
			// parallel.
			for (ChannelInfo channel : channels.channels) {
				ids.add(channel.id);
				rows.add(channel.name);
			}
		}
		titles.addAll(rows);
		showRows(rows, false);
	}

	/** The charts or the singers. */
	@Override
	public void onSuccess(List items) {
		List<String> rows = new ArrayList<String>();
		if (items != null) {
			for (Object item : items) {
				// Any element that is not a TopListInfo is read as a SingerInfo, so the list must
				// hold only these two types.
				if (item instanceof TopListInfo) {
					ids.add(((TopListInfo) item).id);
					rows.add(((TopListInfo) item).title);
				} else {
					ids.add(((SingerInfo) item).singerId);
					rows.add(((SingerInfo) item).singerName);
				}
			}
		}
		titles.addAll(rows);
		showRows(rows, false);
	}

	@Override
	public void onSuccess(List<AlbumEntry> items, int totalCount, int pageCount) {
		List<String> rows = new ArrayList<String>();
		if (items != null) {
			for (AlbumEntry entry : items) {
				SongItem song = AlbumEntry.toMusicTrack(entry);
				// An entry that does not convert to a song is skipped in both songs and rows, so
				// the two stay aligned.
				if (song != null) {
					song.coverUrl = entry.albumArtUri;
					songs.add(song);
					rows.add(song.title + " - " + song.artist);
				}
			}
		}
		// More shows while pages remain and never for charts: on page 1 of 3 it shows, and after
		// two taps page is 3, so it stays hidden.
		showRows(rows, mode != MODE_CHART_SONGS && page < pageCount);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		if (mode == MODE_HOME) {
			// The new page takes the tapped row's text as its title and id 0, since the list pages
			// need no id.
			open(newPage(MODE_CHANNELS + position, 0, titles.get(position)));
		} else if (mode == MODE_CHANNELS) {
			// ids and titles share a position, so the page opens with that channel's id and name.
			open(newPage(MODE_CHANNEL_SONGS, ids.get(position), titles.get(position)));
		} else if (mode == MODE_CHARTS) {
			open(newPage(MODE_CHART_SONGS, ids.get(position), titles.get(position)));
		} else if (mode == MODE_SINGERS) {
			open(newPage(MODE_SINGER_SONGS, ids.get(position), titles.get(position)));
		} else {
			org.teleal.cling.support.c.a.b.e.a_2 queue = new org.teleal.cling.support.c.a.b.e.a_2();
			queue.b = title;
			queue.c = "TTPod";
			// position indexes songs directly, because song pages add a row only for each song, in
			// the same order.
			PlayQueueService.play(queue, songs, position);
		}
	}

	/**
	 * Nothing opens when the page is detached or when the activity lacks the vfrag container.
	 */
	void open(TTPodFragment next) {
		FragmentActivity activity = getActivity();
		if (activity != null && activity.findViewById(R.id.vfrag) != null) {
			FragmentNavigator.replaceFragment(activity, R.id.vfrag, next, true);
		}
	}
}
