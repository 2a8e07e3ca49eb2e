/*
 * Builds every browse page as one list whose content depends on mode and id. load sends the
 * request for that mode, and the answer arrives through one of the listener callbacks, which turn
 * it into rows and call show to install a matching adapter. The click and sublabel handlers index
 * or scan rows, so show always replaces rows together with the adapter. A menu row tap opens a new
 * page with the next mode and the row's id, and station taps play or open episodes. Two API
 * classes named IHeartApi are used: the imported iheart2 one, and the iheart one written out in
 * full for countries, cities and city stations.
 */
package com.galsaza.view.pagesmsccontent.iheart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.iheart.CityListener;
import com.galsaza.action.iheart.CountryListener;
import com.galsaza.action.iheart.IHeartAction;
import com.galsaza.action.iheart.LiveStationListener;
import com.galsaza.action.iheart2.IHeartApi;
import com.galsaza.action.iheart2.KeyedResultListener;
import com.galsaza.action.iheart2.ListListener;
import com.galsaza.action.iheart2.PagedListListener;
import com.galsaza.adapter2.BaseMediaAdapter;
import com.galsaza.adapter2.ItemClickListener;
import com.galsaza.adapter2.MoreClickListener;
import com.galsaza.adapter2.PlaylistAdapter;
import com.galsaza.adapter2.RadioDetailsAdapter;
import com.galsaza.adapter2.RadioDetailsAdapter2;
import com.galsaza.adapter2.StationListAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.iheart.item.GenreItem;
import com.galsaza.model.iheart.item.PodcastEpisode;
import com.galsaza.model.iheart.items.CategoryItem;
import com.galsaza.model.iheart.station.StationItem;
import com.galsaza.model.iheartradio.data.PlaylistSection;
import com.galsaza.model.iheartradio.data.RadioDetailItem;
import com.galsaza.model.iheartradio.data.RadioItem;
import com.galsaza.model.j.RadioBase;
import com.galsaza.model.j.RadioStation;
import com.galsaza.model.j.RadioStationExtended;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The iHeartRadio pages the menu opens: the home list (for you, live radio by genre, artist radio,
 * local radio by country and city, talk shows, "perfect for", my stations, the account) with a
 * search box, and each browse list below it. A page is one list, named by its mode and the id of
 * what it lists; a row opens the next page, or plays its station on the current speaker (a talk
 * show opens its episodes, a page at a time as the list is scrolled to its end; an episode
 * plays). A station row's button adds it to the user's favourites; artist and talk show rows show
 * their sublabels once these come.
 */
public class IHeartFragment extends MusicContentFragment implements AdapterView.OnItemClickListener,
		ItemClickListener, MoreClickListener, ListListener, PagedListListener, CountryListener, CityListener,
		LiveStationListener, KeyedResultListener<String>, AbsListView.OnScrollListener {

	static final String ARG_MODE = "mode";
	static final String ARG_ID = "id";
	static final String ARG_TITLE = "title";

	/**
	 * Page modes; each one chooses the request in load, how the answer becomes rows, and what a
	 * row tap opens.
	 */
	static final int MODE_HOME = 0;
	static final int MODE_LIVE_GENRES = 1;
	static final int MODE_GENRE_STATIONS = 2;
	static final int MODE_CUSTOM_GENRES = 3;
	static final int MODE_CUSTOM_STATIONS = 4;
	static final int MODE_PODCAST_CATEGORIES = 5;
	static final int MODE_PODCAST_SHOWS = 6;
	static final int MODE_COUNTRIES = 7;
	static final int MODE_CITIES = 8;
	static final int MODE_CITY_STATIONS = 9;
	static final int MODE_FOR_YOU = 10;
	static final int MODE_PERFECT_FOR = 11;
	static final int MODE_EPISODES = 12;

	/** The home rows, in order: the mode each opens (-1 for the pages of their own). */
	static final int[] HOME_MODES = {MODE_FOR_YOU, MODE_LIVE_GENRES, MODE_CUSTOM_GENRES, MODE_COUNTRIES,
			MODE_PODCAST_CATEGORIES, MODE_PERFECT_FOR, -1, -1};
	/**
	 * Parallel to HOME_MODES: index i gives the row's title and, for the -1 rows, decides between
	 * IHeartMyStationsFragment and ContentFragment.
	 */
	static final int[] HOME_TITLES = {R.string.iheart_for_you, R.string.iheart_live_radio, R.string.iheart_artist_radio,
			R.string.iheart_local_radio, R.string.iheart_podcasts, R.string.iheart_perfect_for,
			R.string.iheart_my_stations, R.string.iheart_account};

	View rootView;
	TextView titleView;
	TextView emptyView;
	ListView listView;
	EditText searchText;
	BaseMediaAdapter adapter;
	/**
	 * mode and id decide the request in load and are read again by every answer and click, so they
	 * stay fixed for the page's life.
	 */
	int mode;
	String id;
	/** What the list shows, in its row order: RadioDetailItems, StationItems or RadioItems. */
	List rows = new ArrayList();
	/** The stations of a city, in row order. */
	List<RadioStation> cityStations;
	/** Whether the episodes' last page had episodes, so that another may follow. */
	boolean morePages;

	/** A page of the given mode, listing what belongs to id, under the title. */
	public static IHeartFragment newPage(int mode, String id, String title) {
		IHeartFragment fragment = new IHeartFragment();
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
		// With no arguments this is the home page: mode 0, an empty id and the default title.
		mode = args == null ? MODE_HOME : args.getInt(ARG_MODE);
		id = args == null ? "" : args.getString(ARG_ID);
		rootView = inflater.inflate(R.layout.frag_iheart_main, container, false);
		titleView = (TextView) rootView.findViewById(R.id.vtitle);
		emptyView = (TextView) rootView.findViewById(R.id.vempty);
		listView = (ListView) rootView.findViewById(R.id.vlist);
		searchText = (EditText) rootView.findViewById(R.id.vsearch_text);
		Button searchButton = (Button) rootView.findViewById(R.id.vsearch);
		titleView.setText(args == null ? getString(R.string.title_iheart) : args.getString(ARG_TITLE));
		View searchBar = rootView.findViewById(R.id.vsearch_bar);
		searchBar.setVisibility(mode == MODE_HOME ? View.VISIBLE : View.GONE);
		searchButton.setOnClickListener(new SearchClickListener(this));
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		load();
		return rootView;
	}

	/** Asks for what the page lists; the home list is there at once. */
	void load() {
		emptyView.setText(R.string.loading);
		switch (mode) {
		case MODE_HOME:
			// Home rows are built locally, one detail row per HOME_TITLES entry with empty id and
			// image, so a row's position is its index into HOME_MODES.
			List<RadioDetailItem> items = new ArrayList<RadioDetailItem>();
			for (int title : HOME_TITLES) {
				items.add(detailItem("", getString(title), ""));
			}
			showDetails(items);
			break;
		case MODE_LIVE_GENRES:
			IHeartApi.getLiveRadioGenres(this);
			break;
		case MODE_CUSTOM_GENRES:
			IHeartApi.getCustomRadioGenres(this);
			break;
		case MODE_PODCAST_CATEGORIES:
			IHeartApi.getPodcastsGenres(this);
			break;
		case MODE_GENRE_STATIONS:
			IHeartApi.getLiveRadioByGenre(id, this);
			break;
		case MODE_CUSTOM_STATIONS:
			IHeartApi.getCustomByGenre(id, this);
			break;
		case MODE_PODCAST_SHOWS:
			IHeartApi.getPodcastsRadioGenreByCategory(id, this);
			break;
		case MODE_COUNTRIES:
			// Countries, cities and city stations come from the iheart package API, which answers
			// through onCountries, onCities and onLiveStations instead of onSuccess.
			com.galsaza.action.iheart.IHeartApi.getCountries(this);
			break;
		case MODE_CITIES:
			com.galsaza.action.iheart.IHeartApi.getCities(id, this);
			break;
		case MODE_CITY_STATIONS:
			com.galsaza.action.iheart.IHeartApi.getLiveStations(id, this);
			break;
		case MODE_FOR_YOU:
			// For-you is per speaker: the uuid of the current device, or an empty string when none
			// is selected.
			IHeartApi.getForYou(currentUuid(), this);
			break;
		case MODE_PERFECT_FOR:
			IHeartApi.getPerfectFor(this);
			break;
		case MODE_EPISODES:
			// First page of episodes, at offset 0 and not a load-more; later pages are requested
			// from onScroll.
			IHeartApi.getPodcastEpisodes(id, 0, false, this);
			break;
		default:
			break;
		}
	}

	/**
	 * Shared with the my-stations page: the uuid of the app's current device, or empty when no
	 * device is selected.
	 */
	static String currentUuid() {
		return WAApplication.instance.currentDevice == null ? "" : WAApplication.instance.currentDevice.uuid;
	}

	static RadioDetailItem detailItem(String id, String title, String imageUrl) {
		RadioDetailItem item = new RadioDetailItem();
		item.id = id;
		item.title = title;
		item.imageUrl = imageUrl;
		return item;
	}

	void showDetails(List<RadioDetailItem> items) {
		RadioDetailsAdapter2 details = new RadioDetailsAdapter2(this);
		details.setItems(items);
		show(details, items);
	}

	void showStations(List<StationItem> stations) {
		StationListAdapter stationAdapter = new StationListAdapter(this);
		stationAdapter.itemClickListener = this;
		stationAdapter.moreClickListener = this;
		stationAdapter.setHideMoreButtons(mode == MODE_EPISODES);
		stationAdapter.setStations(stations);
		show(stationAdapter, stations);
		// Sublabels are requested after the rows are shown; each answer lands in onResult(String,
		// String), which patches the matching rows and redraws.
		for (StationItem station : stations) {
			// type is compared without a null check, so every station here needs a type; episodes
			// built in showEpisodes have an empty type and request nothing.
			if (station.type.equals("CUSTOM")) {
				IHeartApi.getArtistSublabel(station.stationId, this);
			} else if (station.type.equals("PODCAST")) {
				IHeartApi.getPodcastSublabel(station.stationId, this);
			}
		}
	}

	/** A page of a talk show's episodes, as rows that play; a later page adds its rows. */
	void showEpisodes(List<PodcastEpisode> episodes, boolean loadMore) {
		// A null or empty page stops paging, because onScroll only asks again while this is true;
		// a page of 20 episodes sets it, a page of 0 clears it.
		morePages = episodes != null && !episodes.isEmpty();
		// A load-more appends to rows, which show set to the first page's list, and then only
		// redraws; a first page starts a new list.
		List<StationItem> stations = loadMore ? rows : new ArrayList<StationItem>();
		for (PodcastEpisode episode : morePages ? episodes : new ArrayList<PodcastEpisode>()) {
			// Episodes become stations with an empty type, so onItemClick plays them instead of
			// opening another page.
			StationItem station = IHeartSearchFragment.station(episode.id, "", episode.title, episode.imageUrl, "");
			station.description = episode.description;
			stations.add(station);
		}
		if (!loadMore) {
			showStations(stations);
		} else if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	void show(BaseMediaAdapter listAdapter, List items) {
		// A detached page keeps its old rows and adapter, since the answer has no view to fill.
		if (getActivity() == null) {
			return;
		}
		adapter = listAdapter;
		// rows is never null after this, so the click and sublabel handlers can use it without a
		// check.
		rows = items == null ? new ArrayList() : items;
		listView.setAdapter(listAdapter);
		emptyView.setText(rows.isEmpty() ? getString(R.string.iheart_nothing_found) : "");
	}

	void showFailure() {
		if (getActivity() != null) {
			// For-you failures show the sign-in text; every other mode shows the load-failed text.
			emptyView.setText(mode == MODE_FOR_YOU ? R.string.iheart_sign_in_first : R.string.iheart_load_failed);
		}
	}

	/** Opens the page in the content container, with Back coming here. */
	void open(Fragment page) {
		FragmentActivity activity = getActivity();
		// Does nothing when the activity has no view with id vfrag.
		if (activity != null && activity.findViewById(R.id.vfrag) != null) {
			FragmentNavigator.replaceFragment(activity, R.id.vfrag, page, true);
		}
	}

	void play(StationItem station) {
		IHeartAction.getInstance().play(WAApplication.instance.currentDevice, station);
		WAApplication.instance.showToast(getActivity(), getString(R.string.iheart_playing, station.title));
	}

	/** Rows of the menus (home, genres, categories, countries, cities); stations come as items. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// Rows that are not RadioDetailItems land here too; only city-station rows (RadioItems)
		// act, playing the station at the same position of cityStations, which onLiveStations
		// built in row order.
		if (position >= rows.size() || !(rows.get(position) instanceof RadioDetailItem)) {
			if (mode == MODE_CITY_STATIONS && position < cityStations.size()) {
				play(toStation(cityStations.get(position)));
			}
			return;
		}
		RadioDetailItem item = (RadioDetailItem) rows.get(position);
		switch (mode) {
		case MODE_HOME:
			// Example: position 3 maps to MODE_COUNTRIES and opens a country page with an empty
			// id; positions 6 and 7 hold -1 and open their own fragments.
			if (HOME_MODES[position] >= 0) {
				open(newPage(HOME_MODES[position], "", item.title));
			} else if (HOME_TITLES[position] == R.string.iheart_my_stations) {
				open(new IHeartMyStationsFragment());
			} else {
				open(new ContentFragment());
			}
			break;
		case MODE_LIVE_GENRES:
			// Menu rows pass their own id and title on; for example a genre's id becomes the
			// station page's id.
			open(newPage(MODE_GENRE_STATIONS, item.id, item.title));
			break;
		case MODE_CUSTOM_GENRES:
			open(newPage(MODE_CUSTOM_STATIONS, item.id, item.title));
			break;
		case MODE_PODCAST_CATEGORIES:
			open(newPage(MODE_PODCAST_SHOWS, item.id, item.title));
			break;
		case MODE_COUNTRIES:
			open(newPage(MODE_CITIES, item.id, item.title));
			break;
		case MODE_CITIES:
			open(newPage(MODE_CITY_STATIONS, item.id, item.title));
			break;
		default:
			break;
		}
	}

	/**
	 * A station row (or a station of a "perfect for" section) was tapped: it plays; a talk show
	 * opens its episodes.
	 */
	@Override
	public void onItemClick(int position, List items) {
		// The station's type decides: a PODCAST is a talk show whose stationId becomes the
		// episodes page's id; anything else, including episodes with their empty type, plays.
		StationItem station = (StationItem) items.get(position);
		if (station.type.equals("PODCAST")) {
			open(newPage(MODE_EPISODES, station.stationId, station.title));
		} else {
			play(station);
		}
	}

	/** A station row's button: the station goes to the favourites. */
	@Override
	public void onMoreClick(int position, List items) {
		StationItem station = (StationItem) items.get(position);
		FavoriteChangeCallback callback = new FavoriteChangeCallback(this, true);
		// Live stations have their own favourites call; any other type is sent along with the id.
		if (station.type.equals("LIVE")) {
			IHeartApi.addLiveStationToFavorites(station.stationId, callback);
		} else {
			IHeartApi.addStationToFavorites(station.type, station.stationId, callback);
		}
	}

	/** A live station of the content API's city list, as a station the speaker can play. */
	static StationItem toStation(RadioStation radio) {
		StationItem station = new StationItem();
		station.stationId = radio.id;
		station.type = "LIVE";
		station.name = radio.name;
		station.liveName = radio.name;
		station.title = radio.name;
		// The logo is kept in streamer (see onLiveStations), so it serves as the image.
		station.imageUrl = radio.streamer;
		// The stream URL comes from extras under shoutcast_stream; a missing map or key gives an
		// empty string, not null.
		String stream = radio.extras == null ? null : radio.extras.get("shoutcast_stream");
		station.streamUrl = stream == null ? "" : stream;
		return station;
	}

	// ---- answers --------------------------------------------------------------------------

	@Override
	public void onFailure() {
		// Failure of the iheart2 list requests; onEmpty and onFailure(Throwable) end the same way.
		showFailure();
	}

	@Override
	public void onSuccess(List items, boolean loadMore) {
		// Episodes are checked before the null case because showEpisodes treats a null page as the
		// end of paging.
		if (mode == MODE_EPISODES) {
			showEpisodes((List<PodcastEpisode>) items, loadMore);
		} else if (items == null) {
			show(new RadioDetailsAdapter2(this), null);
		} else if (mode == MODE_PERFECT_FOR) {
			PlaylistAdapter sections = new PlaylistAdapter(this);
			sections.itemClickListener = this;
			sections.moreClickListener = this;
			sections.setItems((List<PlaylistSection>) items);
			show(sections, items);
		} else if (mode == MODE_FOR_YOU) {
			showStations((List<StationItem>) items);
		} else {
			List<RadioDetailItem> details = new ArrayList<RadioDetailItem>();
			// Genre and category answers both become detail rows: a GenreItem is told apart by
			// class, anything else is cast to CategoryItem, and each keeps its id, name and image.
			for (Object o : items) {
				if (o instanceof GenreItem) {
					GenreItem genre = (GenreItem) o;
					details.add(detailItem(genre.id, genre.name, genre.imageUrl));
				} else {
					CategoryItem category = (CategoryItem) o;
					details.add(detailItem(category.id, category.name, category.imageUrl));
				}
			}
			showDetails(details);
		}
	}

	@Override
	public void onEmpty(Object key) {
		showFailure();
	}

	@Override
	public void onResult(Object key, List items, boolean loadMore) {
		showStations((List<StationItem>) items);
	}

	@Override
	public void onFailure(Throwable ex) {
		showFailure();
	}

	/** An artist's or a talk show's sublabel: its rows show it. */
	@Override
	public void onResult(String key, String sublabel) {
		// Several rows may share the key and all of them are updated; rows of other classes are
		// skipped.
		for (Object row : rows) {
			if (sublabel != null && row instanceof StationItem && ((StationItem) row).stationId.equals(key)) {
				((StationItem) row).description = sublabel;
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** The end of the episodes came into view: the next page, while the last one had episodes. */
	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// Example: with 20 rows and rows 12 to 19 visible, 12 + 8 reaches 20, so the page at
		// offset 20 is requested. The flag is cleared first so further scroll events ask nothing
		// more until that answer comes.
		if (mode == MODE_EPISODES && morePages && total > 0 && first + visible >= total) {
			morePages = false;
			IHeartApi.getPodcastEpisodes(id, total, true, this);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
	}

	@Override
	public void onCountries(List<RadioBase> countries) {
		List<RadioDetailItem> details = new ArrayList<RadioDetailItem>();
		for (RadioBase country : countries) {
			// parseCountry keeps the country's id in category.
			details.add(detailItem(country.category, country.name, ""));
		}
		showDetails(details);
	}

	@Override
	public void onCities(List<RadioStationExtended> cities) {
		List<RadioDetailItem> details = new ArrayList<RadioDetailItem>();
		if (cities != null) {
			for (RadioStationExtended city : cities) {
				// parseCountry keeps the id in category; the state follows the city's name.
				details.add(detailItem(city.category, city.name + ", " + city.detail.name, ""));
			}
		}
		showDetails(details);
	}

	@Override
	public void onLiveStations(List<RadioStation> stations) {
		// Kept apart from rows because a city-station tap plays from this list, while rows holds
		// the RadioItems shown.
		cityStations = stations == null ? new ArrayList<RadioStation>() : stations;
		List<RadioItem> radios = new ArrayList<RadioItem>();
		for (RadioStation station : cityStations) {
			RadioItem radio = new RadioItem();
			radio.stationId = station.id;
			radio.title = station.name;
			// parseStation keeps the description in logo and the logo in streamer.
			radio.description = station.logo;
			radio.imageUrl = station.streamer;
			radios.add(radio);
		}
		RadioDetailsAdapter radioAdapter = new RadioDetailsAdapter(this);
		radioAdapter.setRadios(radios);
		show(radioAdapter, radios);
	}
}
