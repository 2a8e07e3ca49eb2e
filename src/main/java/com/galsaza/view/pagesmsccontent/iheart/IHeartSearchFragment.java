/*
 * Runs one search per tab and shows the answer in a single adapter whose mode follows the tab:
 * mode n sends TYPES[n-1] and chooses which adapter setter gets the items. For talk shows, one
 * sublabel request goes out per show, and each reply patches its row. Taps either play at once,
 * open the episodes page, or go through createStation and CustomStationCallback before playing.
 */
package com.galsaza.view.pagesmsccontent.iheart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.iheart.IHeartAction;
import com.galsaza.action.iheart2.IHeartApi;
import com.galsaza.action.iheart2.KeyedResultListener;
import com.galsaza.action.iheart2.PagedListListener;
import com.galsaza.adapter2.ItemClickListener;
import com.galsaza.adapter2.SearchResultAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.iheart.station.StationItem;
import com.galsaza.model.iheartradio.data.AlbumItem;
import com.galsaza.model.iheartradio.data.ArtistItem;
import com.galsaza.model.iheartradio.data.PlaylistItem;
import com.galsaza.model.iheartradio.data.SongItem;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results for the words typed on the home page, in four tabs: stations, artists, tracks
 * and talk shows. A station plays when tapped, a talk show opens its episodes (its row shows its
 * sublabel once it comes); an artist or a track first becomes the user's custom station, which
 * then plays.
 */
public class IHeartSearchFragment extends MusicContentFragment implements PagedListListener, ItemClickListener,
		KeyedResultListener<String> {
	static final String ARG_KEYWORD = "keyword";
	/** The tabs' search types, in the order of the adapter's modes 1 to 4. */
	static final String[] TYPES = {"stations", "artists", "tracks", "talkShows"};
	/**
	 * TAB_IDS[i] opens mode i + 1, matching TYPES[i]; both arrays have to keep the same order.
	 */
	static final int[] TAB_IDS = {R.id.vtab_stations, R.id.vtab_artists, R.id.vtab_tracks, R.id.vtab_talkshows};

	String keyword;
	/**
	 * Starts at 1, the stations tab, which onCreateView searches first; search sets it before each
	 * request, and onResult reads it to choose the adapter setter.
	 */
	int mode = 1;
	TextView emptyView;
	SearchResultAdapter adapter;
	/** The talk shows found, in row order. */
	List<ArtistItem> shows;

	public static IHeartSearchFragment newSearch(String keyword) {
		IHeartSearchFragment fragment = new IHeartSearchFragment();
		Bundle args = new Bundle();
		args.putString(ARG_KEYWORD, keyword);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		keyword = getArguments().getString(ARG_KEYWORD);
		View rootView = inflater.inflate(R.layout.frag_iheart_search, container, false);
		((TextView) rootView.findViewById(R.id.vtitle)).setText(keyword);
		emptyView = (TextView) rootView.findViewById(R.id.vempty);
		for (int i = 0; i < TAB_IDS.length; i++) {
			rootView.findViewById(TAB_IDS[i]).setOnClickListener(new SearchTabClickListener(this, i + 1));
		}
		adapter = new SearchResultAdapter(this);
		adapter.itemClickListener = this;
		adapter.setHideMoreButtons(true);
		((ListView) rootView.findViewById(R.id.vlist)).setAdapter(adapter);
		search(1);
		return rootView;
	}

	/** Shows the tab of the mode (1 stations, 2 artists, 3 tracks, 4 talk shows) and searches it. */
	void search(int tabMode) {
		mode = tabMode;
		emptyView.setText(R.string.loading);
		// tabMode must be 1 to 4, because TYPES is indexed from 0; for example mode 3 searches
		// "tracks". Every search starts at offset 0 and is not a load-more.
		IHeartApi.search(TYPES[tabMode - 1], keyword, 0, false, new TabSearchListener(this, tabMode));
	}

	@Override
	public void onEmpty(Object key) {
		if (getActivity() != null) {
			emptyView.setText(R.string.iheart_load_failed);
		}
	}

	@Override
	public void onResult(Object key, List items, boolean loadMore) {
		if (getActivity() == null) {
			return;
		}
		adapter.setMode(mode);
		// Each tab's results come as a different item class: stations as SongItems, artists as
		// AlbumItems, tracks as PlaylistItems and talk shows as ArtistItems; onItemClick tells
		// them apart by the same classes.
		if (mode == 1) {
			adapter.setSongs((List<SongItem>) items);
		} else if (mode == 2) {
			adapter.setAlbums((List<AlbumItem>) items);
		} else if (mode == 3) {
			adapter.setPlaylists((List<PlaylistItem>) items);
		} else {
			// shows is not null after this, so the sublabel loop and onResult(String, String) can
			// iterate it, while the adapter still gets the answer as it came.
			shows = items == null ? new ArrayList<ArtistItem>() : (List<ArtistItem>) items;
			adapter.setArtists((List<ArtistItem>) items);
			for (ArtistItem show : shows) {
				IHeartApi.getPodcastSublabel(show.id, this);
			}
		}
		// A null and an empty answer both show the nothing-found text; onEmpty shows the
		// load-failed text instead.
		emptyView.setText(items == null || items.isEmpty() ? getString(R.string.iheart_nothing_found) : "");
	}

	@Override
	public void onItemClick(int position, List items) {
		Object item = items.get(position);
		if (item instanceof SongItem) {
			SongItem found = (SongItem) item;
			play(station(found.id, "LIVE", found.title, found.imageUrl, found.streamUrl));
		} else if (item instanceof ArtistItem) {
			ArtistItem show = (ArtistItem) item;
			FragmentNavigator.replaceFragment(getActivity(), R.id.vfrag,
					IHeartFragment.newPage(IHeartFragment.MODE_EPISODES, show.id, show.title), true);
		} else if (item instanceof AlbumItem) {
			AlbumItem artist = (AlbumItem) item;
			IHeartApi.createStation("artist", artist.id, new CustomStationCallback(this,
					station("", "CUSTOM", artist.title, artist.imageUrl, "")));
		} else if (item instanceof PlaylistItem) {
			PlaylistItem track = (PlaylistItem) item;
			IHeartApi.createStation("track", track.id, new CustomStationCallback(this,
					station("", "CUSTOM", track.title, track.imageUrl, "")));
		}
	}

	/**
	 * Copies the title into name, liveName and title; IHeartFragment uses it for episodes too.
	 */
	static StationItem station(String id, String type, String title, String imageUrl, String streamUrl) {
		StationItem station = new StationItem();
		station.stationId = id;
		station.type = type;
		station.name = title;
		station.liveName = title;
		station.title = title;
		station.imageUrl = imageUrl;
		station.streamUrl = streamUrl;
		return station;
	}

	/** A talk show's sublabel: its row shows it. */
	@Override
	public void onResult(String key, String sublabel) {
		// Only shows whose id equals the key get the sublabel, and a null sublabel changes
		// nothing, but the list is redrawn either way.
		for (ArtistItem show : shows) {
			if (sublabel != null && show.id.equals(key)) {
				show.subtitle = sublabel;
			}
		}
		adapter.notifyDataSetChanged();
	}

	void play(StationItem station) {
		// A detached page neither plays nor toasts; CustomStationCallback may call this after the
		// user has left.
		if (getActivity() == null) {
			return;
		}
		IHeartAction.getInstance().play(WAApplication.instance.currentDevice, station);
		WAApplication.instance.showToast(getActivity(), getString(R.string.iheart_playing, station.title));
	}
}
