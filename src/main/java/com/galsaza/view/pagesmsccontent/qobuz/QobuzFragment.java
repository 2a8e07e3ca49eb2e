/*
 * Drives a browse page whose content depends on the mode, id and title in its arguments, so each
 * catalogue level is a new instance made by newPage. onCreateView shows either the sign-in form or
 * the list, and showList either fills a menu from fixed arrays or asks QobuzAction for a list with
 * this page as the callback. Replies arrive in the paired onSuccess and onFailure methods, which
 * rebuild items and the adapter's rows in the same order. Taps read items by row position to open
 * a deeper page or to build the play queue.
 */
package com.galsaza.view.pagesmsccontent.qobuz;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.qobuz.QobuzAction;
import com.galsaza.action.qobuz.QobuzCallback;
import com.galsaza.action.qobuz.QobuzUserCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.SongItem;
import com.galsaza.model.qobuz.QobuzBaseItem;
import com.galsaza.model.qobuz.QobuzUserInfo;
import com.galsaza.model.qobuz.detail.QobuzItemDetail;
import com.galsaza.service.PlayQueueService;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Qobuz on the current speaker. Signed out, the page asks for the account, which the speaker
 * signs in with. Signed in, the home list opens new releases, genres, the user's playlists and
 * favourites, and a search (albums, artists or tracks); log out signs the speaker out. An album or
 * playlist lists its tracks, an artist its albums; a track plays with the rest of its list as the
 * queue. A long press adds an album, artist or track to the favourites, or removes it from them
 * on the favourites page.
 */
public class QobuzFragment extends MusicContentFragment implements QobuzCallback, QobuzUserCallback,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	static final String ARG_MODE = "mode";
	static final String ARG_ID = "id";
	static final String ARG_TITLE = "title";
	/**
	 * Mode numbers are only compared for equality or picked through the arrays below, so they only
	 * need to be distinct.
	 */
	static final int MODE_HOME = 0;
	static final int MODE_FEATURED = 1;
	static final int MODE_GENRES = 2;
	static final int MODE_PLAYLISTS = 3;
	static final int MODE_FAVORITES = 4;
	static final int MODE_ALBUM = 5;
	static final int MODE_PLAYLIST = 6;
	static final int MODE_ARTIST = 7;
	static final int MODE_SEARCH_ALBUMS = 8;
	static final int MODE_SEARCH_ARTISTS = 9;
	static final int MODE_SEARCH_TRACKS = 10;
	static final int MODE_SEARCH = 11;
	/**
	 * SEARCH_TITLES and SEARCH_MODES are read at the same row position, so they must keep equal
	 * length and matching order: row 0, built from qobuz_albums, opens MODE_SEARCH_ALBUMS.
	 */
	static final int[] SEARCH_TITLES = {R.string.qobuz_albums, R.string.qobuz_artists, R.string.qobuz_tracks};
	static final int[] SEARCH_MODES = {MODE_SEARCH_ALBUMS, MODE_SEARCH_ARTISTS, MODE_SEARCH_TRACKS};
	/**
	 * HOME_TITLES and HOME_MODES pair up the same way: row 1, built from qobuz_genres, opens
	 * MODE_GENRES.
	 */
	static final int[] HOME_TITLES = {R.string.qobuz_new_releases, R.string.qobuz_genres, R.string.qobuz_playlists,
			R.string.qobuz_favorites};
	static final int[] HOME_MODES = {MODE_FEATURED, MODE_GENRES, MODE_PLAYLISTS, MODE_FAVORITES};

	int mode;
	/**
	 * The request key is empty on the home page and on its direct children, is the keyword on
	 * search pages, and is an item's id on pages opened from a list row.
	 */
	String id;
	String title;
	View loginView;
	View homeView;
	TextView stateView;
	TextView emptyView;
	EditText userEdit;
	EditText passwordEdit;
	EditText searchText;
	ArrayAdapter<String> adapter;
	/**
	 * Mirrors the adapter row for row, because the click handlers index it by position; onSuccess
	 * replaces both together and showLogin clears both.
	 */
	List<QobuzBaseItem> items = new ArrayList<QobuzBaseItem>();

	/**
	 * Storing mode, id and title as arguments keeps them when the system recreates the fragment.
	 */
	static QobuzFragment newPage(int mode, String id, String title) {
		QobuzFragment fragment = new QobuzFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_MODE, mode);
		args.putString(ARG_ID, id);
		args.putString(ARG_TITLE, title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		// With no arguments the page is the root: home mode, an empty id and the service title
		// from resources.
		mode = args == null ? MODE_HOME : args.getInt(ARG_MODE);
		id = args == null ? "" : args.getString(ARG_ID);
		title = args == null ? getString(R.string.title_qobuz) : args.getString(ARG_TITLE);
		View rootView = inflater.inflate(R.layout.frag_qobuz, container, false);
		((TextView) rootView.findViewById(R.id.vtitle)).setText(title);
		loginView = rootView.findViewById(R.id.vlogin);
		homeView = rootView.findViewById(R.id.vhome);
		stateView = (TextView) rootView.findViewById(R.id.vstate);
		emptyView = (TextView) rootView.findViewById(R.id.vempty);
		userEdit = (EditText) rootView.findViewById(R.id.vaccount_edit);
		passwordEdit = (EditText) rootView.findViewById(R.id.vpassword_edit);
		searchText = (EditText) rootView.findViewById(R.id.vsearch_text);
		QobuzClickListener listener = new QobuzClickListener(this);
		rootView.findViewById(R.id.vsign_in).setOnClickListener(listener);
		rootView.findViewById(R.id.vlogout).setOnClickListener(listener);
		rootView.findViewById(R.id.vsearch).setOnClickListener(listener);
		adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1);
		ListView listView = (ListView) rootView.findViewById(R.id.vlist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		QobuzUserInfo user = QobuzAction.getUser();
		// Only the home page checks the sign-in state; every other mode goes straight to its list.
		if (mode == MODE_HOME && (user == null || !user.loggedIn)) {
			showLogin();
		} else {
			showList();
		}
		return rootView;
	}

	void showLogin() {
		loginView.setVisibility(View.VISIBLE);
		homeView.setVisibility(View.GONE);
		adapter.clear();
		items.clear();
		emptyView.setText(R.string.empty);
	}

	void showList() {
		loginView.setVisibility(View.GONE);
		// The extra home controls are visible only in home mode.
		homeView.setVisibility(mode == MODE_HOME ? View.VISIBLE : View.GONE);
		emptyView.setText(R.string.loading);
		switch (mode) {
		case MODE_HOME:
			adapter.clear();
			for (int t : HOME_TITLES) {
				adapter.add(getString(t));
			}
			emptyView.setText(R.string.empty);
			break;
		case MODE_SEARCH:
			adapter.clear();
			for (int t : SEARCH_TITLES) {
				adapter.add(getString(t));
			}
			emptyView.setText(R.string.empty);
			break;
		case MODE_FEATURED:
			QobuzAction.getFeaturedAlbums(id, this);
			break;
		case MODE_GENRES:
			QobuzAction.getGenres(this);
			break;
		case MODE_PLAYLISTS:
			QobuzAction.getUserPlaylists(this);
			break;
		case MODE_FAVORITES:
			QobuzAction.getFavorites(this);
			break;
		case MODE_ALBUM:
			QobuzAction.getAlbumTracks(id, this);
			break;
		case MODE_PLAYLIST:
			QobuzAction.getPlaylistTracks(id, this);
			break;
		case MODE_ARTIST:
			QobuzAction.getArtist(id, this);
			break;
		case MODE_SEARCH_ALBUMS:
			QobuzAction.search(id, "albums", this);
			break;
		case MODE_SEARCH_ARTISTS:
			QobuzAction.search(id, "artists", this);
			break;
		// Any mode not listed above, in practice MODE_SEARCH_TRACKS, searches tracks.
		default:
			QobuzAction.search(id, "tracks", this);
			break;
		}
	}

	void login() {
		// The account name is trimmed, but the password is taken as typed, so spaces in it are
		// kept.
		String user = userEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		// If either field is empty, the method shows a prompt and sends no request.
		if (user.length() == 0 || password.length() == 0) {
			stateView.setText(R.string.qobuz_enter_account);
			return;
		}
		stateView.setText(R.string.loading);
		// The reply comes back through onSuccess(QobuzUserInfo) or onFailure(Exception).
		QobuzAction.login(WAApplication.instance.getCurrentPlayer(), user, password, this);
	}

	void logout() {
		// The reply uses the same user callbacks, which bring back the sign-in form once the user
		// is no longer logged in.
		QobuzAction.logout(WAApplication.instance.getCurrentPlayer(), this);
	}

	void search() {
		String keyword = searchText.getText().toString().trim();
		if (keyword.length() > 0) {
			// The keyword serves as both id and title of the search menu page, which passes it
			// unchanged to the album, artist and track searches.
			open(newPage(MODE_SEARCH, keyword, keyword));
		}
	}

	void open(QobuzFragment next) {
		FragmentActivity activity = getActivity();
		// Navigation is skipped when the page is detached or when the activity has no vfrag
		// container to swap pages into.
		if (activity != null && activity.findViewById(R.id.vfrag) != null) {
			FragmentNavigator.replaceFragment(activity, R.id.vfrag, next, true);
		}
	}

	// ---- the speaker's user ---------------------------------------------------------------

	@Override
	public void onSuccess(QobuzUserInfo userInfo) {
		// A reply that arrives after the page left its activity is dropped.
		if (getActivity() == null) {
			return;
		}
		if (userInfo.loggedIn) {
			showList();
		} else {
			showLogin();
			stateView.setText(R.string.qobuz_signed_out);
		}
	}

	@Override
	public void onFailure(Exception error) {
		if (getActivity() != null) {
			stateView.setText(R.string.qobuz_login_refused);
		}
	}

	// ---- the catalogue --------------------------------------------------------------------

	@Override
	public void onSuccess(List list) {
		if (getActivity() == null) {
			return;
		}
		// A null list carries no rows: it only shows the done toast, and on the favourites page it
		// also reads the list again so the page reflects the change.
		if (list == null) {
			WAApplication.instance.showToast(getActivity(), getString(R.string.qobuz_done));
			if (mode == MODE_FAVORITES) {
				showList();
			}
			return;
		}
		items = new ArrayList<QobuzBaseItem>();
		for (Object o : list) {
			// A detail element that has albums is flattened into those albums; any other non-null
			// element is added as an item itself, and nulls are skipped.
			if (o instanceof QobuzItemDetail && ((QobuzItemDetail) o).albums != null) {
				items.addAll(((QobuzItemDetail) o).albums);
			} else if (o != null) {
				items.add((QobuzBaseItem) o);
			}
		}
		adapter.clear();
		for (QobuzBaseItem item : items) {
			// Each row reads "title - subtitle", or only the title when the subtitle is empty;
			// subtitle must not be null.
			adapter.add(item.subtitle.length() > 0 ? item.title + " - " + item.subtitle : item.title);
		}
		// An empty reply shows the nothing-found text instead of a blank list.
		emptyView.setText(items.isEmpty() ? R.string.qobuz_nothing_found : R.string.empty);
	}

	@Override
	public void onFailure() {
		if (getActivity() != null) {
			emptyView.setText(R.string.qobuz_failed);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// Menu pages map the row position through the parallel arrays; the home page also passes
		// the tapped row's text as the new title, with an empty id.
		if (mode == MODE_HOME) {
			open(newPage(HOME_MODES[position], "", adapter.getItem(position)));
			return;
		}
		if (mode == MODE_SEARCH) {
			open(newPage(SEARCH_MODES[position], id, title));
			return;
		}
		// Other pages look up the row in items, which matches the adapter row for row.
		QobuzBaseItem item = items.get(position);
		// A genre opens the featured albums for that genre's id; albums, playlists and artists
		// open their own modes, with the item's title as the page title.
		if (item.type.equals("genre")) {
			open(newPage(MODE_FEATURED, item.id, item.title));
		} else if (item.type.equals("album")) {
			open(newPage(MODE_ALBUM, item.id, item.title));
		} else if (item.type.equals("playlist")) {
			open(newPage(MODE_PLAYLIST, item.id, item.title));
		} else if (item.type.equals("artist")) {
			open(newPage(MODE_ARTIST, item.id, item.title));
		} else {
			// Any other type is treated as a track and starts the queue from this row.
			play(position);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long rowId) {
		// Menu pages and positions beyond items return false, so the long press is not consumed.
		if (mode == MODE_HOME || mode == MODE_SEARCH || position >= items.size()) {
			return false;
		}
		QobuzBaseItem item = items.get(position);
		// Only albums, artists and tracks can be favourites: a long press removes one on the
		// favourites page and adds one anywhere else.
		if (item.type.equals("album") || item.type.equals("artist") || item.type.equals("track")) {
			if (mode == MODE_FAVORITES) {
				QobuzAction.removeFavorite(item.type, item.id, this);
			} else {
				QobuzAction.addFavorite(item.type, item.id, this);
			}
			// Returning true marks the long press as handled, so no ordinary click follows it.
			return true;
		}
		return false;
	}

	/** Plays the tracks of the list on the speaker, from the one at the position. */
	void play(int position) {
		// Only track rows join the queue and other rows are skipped, so a queue index can differ
		// from the row position.
		List<SongItem> songs = new ArrayList<SongItem>();
		int start = 0;
		for (int i = 0; i < items.size(); i++) {
			QobuzBaseItem item = items.get(i);
			if (!item.type.equals("track")) {
				continue;
			}
			// start holds the tapped row's index within songs. For rows [album, track, track] and
			// position 2, songs already holds one track, so start is 1. A tapped row that is not a
			// track leaves start at 0.
			if (i == position) {
				start = songs.size();
			}
			SongItem song = new SongItem();
			song.trackId = item.id;
			song.title = item.title;
			song.artist = item.subtitle;
			// Every song takes the page title as its album.
			song.album = title;
			song.coverUrl = item.imageUrl;
			// Multiplying by 1000L makes the product a long, so a large duration cannot overflow
			// int arithmetic.
			song.duration = item.duration * 1000L;
			song.playUri = "qobuz://track/" + item.id;
			song.sourceType = "Qobuz";
			songs.add(song);
		}
		org.teleal.cling.support.c.a.b.e.a_2 queue = new org.teleal.cling.support.c.a.b.e.a_2();
		queue.b = title;
		queue.c = "Qobuz";
		// start is an index into songs, not a row position.
		PlayQueueService.play(queue, songs, start);
	}
}
