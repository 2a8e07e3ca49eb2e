/*
 * Builds each request URL on HOST and sends it through HttpUtils with a callback class made for
 * that request. The static parse methods turn an answer's JSON into StationItems,
 * PlaylistSections, ids or a SkipLimit and report to a listener. Requests for a user load that
 * user from UserInfoStore, either by a given speaker uuid or for WAApplication's current device,
 * and fail before sending anything when no user is saved. Sign-in has an order:
 * registerRadioClient must come first so that login can send clientInstanceId, and the three
 * static listener fields hold whoever should hear each step when its answer arrives.
 */
package com.galsaza.action.iheart2;

import com.galsaza.action.iheart.CacheManager;
import com.galsaza.action.iheart.UserInfoStore;
import com.galsaza.action.iheart.api.IHeartRequestListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.iheart.BoxUserInfo;
import com.galsaza.model.iheart.CacheItem;
import com.galsaza.model.iheart.SkipLimit;
import com.galsaza.model.iheart.station.StationItem;
import com.galsaza.model.iheartradio.data.PlaylistSection;
import com.galsaza.utils.http.ApiCallback;
import com.galsaza.utils.http.HttpHeader;
import com.galsaza.utils.http.HttpUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The iHeartRadio web API: browsing (genres, stations of a genre, talk shows and their episodes,
 * the sublabels of artist and talk show rows, for-you, search), the user's favourites and
 * recents, sign-in and user creation, and the skip count of a custom station. Answers reach the
 * listeners on the main thread; most are also cached ({@link CacheManager}). The user's requests
 * go out for the user of a speaker, as the speaker reported it ({@link UserInfoStore}), with the
 * user's profile and session ids in the query.
 */
public final class IHeartApi {
	/**
	 * Every request URL starts with this; each path carries its own API version, so the version is
	 * not part of the host.
	 */
	static final String HOST = "https://api2.iheart.com";

	/** Hears the running login; cleared (set to null) to drop a stale answer. */
	static IHeartRequestListener loginListener;
	/** Hears the running profile request. */
	static IHeartRequestListener profileListener;
	/** Hears the running client registration. */
	static IHeartRequestListener tokenListener;
	/** The id the API gave this app installation at registration, "" before. */
	static String clientInstanceId = "";

	/**
	 * Only static members are used; no instances are made.
	 */
	private IHeartApi() {
	}

	public static void clearLoginListener(IHeartRequestListener listener) {
		loginListener = listener;
	}

	public static void clearProfileListener(IHeartRequestListener listener) {
		profileListener = listener;
	}

	/**
	 * parseClientInstance reads tokenListener only when it runs, so setting null here leaves a
	 * registration answer that is still pending with nobody to hear it.
	 */
	public static void clearTokenListener(IHeartRequestListener listener) {
		tokenListener = listener;
	}

	// ---- sign-in ----------------------------------------------------------------------------

	/** Registers this app installation; the listener gets the client instance id. */
	public static void registerRadioClient(IHeartRequestListener listener) {
		// The callback is given null, and the listener goes into tokenListener instead.
		// parseClientInstance reports to that field as it stands when it runs, so after a second
		// registration both answers it parses go to the second listener.
		tokenListener = listener;
		List<HttpHeader> params = new ArrayList<HttpHeader>();
		params.add(new HttpHeader("deviceName", "android"));
		HttpUtils.post(HOST + "/api/v1/account/registerRadioClient", new RegisterRadioClientCallback(null), null, params);
	}

	/** Signs in; the listener gets the user (a BoxUserInfo) or the failure. */
	public static void login(String account, String password, IHeartRequestListener listener) {
		loginListener = listener;
		List<HttpHeader> params = new ArrayList<HttpHeader>();
		params.add(new HttpHeader("userName", account));
		params.add(new HttpHeader("password", password));
		// clientInstanceId stays "" until a registration answer has been parsed, so a login
		// started earlier sends an empty id.
		params.add(new HttpHeader("clientInstanceId", clientInstanceId));
		HttpUtils.post(HOST + "/api/v1/account/login", new UserLoginCallback(account, password), null, params);
	}

	/** The signed-in user's profile; the listener gets the user's name. */
	public static void getProfile(BoxUserInfo user, IHeartRequestListener listener) {
		profileListener = listener;
		// The profile id goes into the path as it is, and again, encoded, in the query that
		// session builds.
		HttpUtils.get(HOST + "/api/v1/profile/" + user.profileId + "/getProfile?" + session(user), new ProfileCallback());
	}

	/** Creates a user; the listener gets the answer on success, or fails. */
	public static void createUser(String account, String password, StringListener listener) {
		// Unlike login, no client instance id is sent, and the listener is carried by the callback
		// rather than a static field, so creations running at once each reach their own listener.
		List<HttpHeader> params = new ArrayList<HttpHeader>();
		params.add(new HttpHeader("userName", account));
		params.add(new HttpHeader("password", password));
		HttpUtils.post(HOST + "/api/v1/account/createUser", new CreateUserCallback(listener), null, params);
	}

	// ---- browsing ---------------------------------------------------------------------------

	public static void getLiveRadioGenres(ListListener listener) {
		HttpUtils.get(HOST + "/api/v2/content/liveStationGenres", new LiveRadioGenresCallback(listener));
	}

	public static void getCustomRadioGenres(ListListener listener) {
		HttpUtils.get(HOST + "/api/v2/content/genre", new CustomRadioGenresCallback(listener));
	}

	/** The live stations of a genre, as StationItems of type LIVE. */
	public static void getLiveRadioByGenre(String genreId, PagedListListener listener) {
		// genreId is not encoded, so it must already be URL-safe; the page size is fixed at 50,
		// and the same url string is also handed to the callback.
		String url = HOST + "/api/v2/content/liveStations?genreId=" + genreId + "&limit=50";
		HttpUtils.get(url, new LiveRadioByGenreCallback(listener, genreId, url));
	}

	/** The artists of a genre, as CUSTOM stations seeded by each artist. */
	public static void getCustomByGenre(String genreId, PagedListListener listener) {
		String url = HOST + "/api/v2/content/artists?genreId=" + genreId;
		HttpUtils.get(url, new CustomByGenreCallback(listener, genreId, url));
	}

	public static void getPodcastsGenres(ListListener listener) {
		HttpUtils.get(HOST + "/api/v1/talk/getCategories", new PodcastGenresCallback(listener));
	}

	/** The talk shows of a category, as PODCAST stations. */
	public static void getPodcastsRadioGenreByCategory(String categoryId, PagedListListener listener) {
		String url = HOST + "/api/v1/talk/getCategory?categoryId=" + categoryId;
		HttpUtils.get(url, new PodcastRadioGenreByCategoryCallback(listener, categoryId, url));
	}

	/** A page of a talk show's episodes (PodcastEpisodes) from startIndex; loadMore for a page after the first. */
	public static void getPodcastEpisodes(String showId, int startIndex, boolean loadMore, ListListener listener) {
		// maxRows is fixed at 20, so paging steps startIndex by 20: 0 for the first page, then 20
		// with loadMore true, then 40.
		String url = HOST + "/api/v1/talk/getShow?showId=" + showId + "&startIndex=" + startIndex + "&maxRows=20";
		HttpUtils.get(url, new PodcastEpisodesCallback(listener, loadMore, url));
	}

	/** A talk show row's sublabel: the listener gets the show's id and its description. */
	public static void getPodcastSublabel(String showId, KeyedResultListener listener) {
		// This uses the same getShow endpoint as getPodcastEpisodes but without paging parameters;
		// showId also goes to the callback, which ties the answer to its row.
		String url = HOST + "/api/v1/talk/getShow?showId=" + showId;
		HttpUtils.get(url, new PodcastSublabelCallback(listener, showId, url));
	}

	/** An artist row's sublabel: the listener gets the artist's id and the names of similar artists. */
	public static void getArtistSublabel(String artistId, KeyedResultListener listener) {
		HttpUtils.get(HOST + "/api/v1/catalog/getSimilarArtists?artistId=" + artistId, new ArtistSublabelCallback(listener, artistId));
	}

	/** The "perfect for" sections, as PlaylistSections. */
	public static void getPerfectFor(ListListener listener) {
		HttpUtils.get(HOST + "/v2/cms/query/web.sherpa", new PerfectForCallback(listener));
	}

	/** Stations picked for the user of the speaker with this uuid. */
	public static void getForYou(String uuid, ListListener listener) {
		BoxUserInfo user = UserInfoStore.load(uuid);
		// With no user saved for the speaker, the listener gets onFailure at once and no request
		// is made.
		if (user == null) {
			notSignedIn(listener);
			return;
		}
		String url = HOST + "/api/v2/recs/" + user.profileId + "?" + session(user);
		HttpUtils.get(url, new ForYouCallback(listener, url, uuid));
	}

	/** type is "artists", "tracks", "stations" or "talkShows"; startIndex counts from 0. */
	public static void search(String type, String keyword, int startIndex, boolean append, PagedListListener listener) {
		// Only the keyword is URL-encoded. All four types share the searchAll URL and differ only
		// in the callback that reads the answer; search("tracks", "a b", 20, true, l) asks for
		// keywords=a+b&startIndex=20&maxRows=20 and reads it with SongSearchCallback.
		String url = HOST + "/api/v1/catalog/searchAll?keywords=" + encode(keyword) + "&startIndex=" + startIndex + "&maxRows=20";
		ApiCallback callback;
		if (type.equals("artists")) {
			callback = new ArtistSearchCallback(listener, keyword, append);
		} else if (type.equals("tracks")) {
			callback = new SongSearchCallback(listener, keyword, append);
		} else if (type.equals("talkShows")) {
			callback = new PodcastSearchCallback(listener, keyword, append);
		} else {
			callback = new StationSearchCallback(listener, keyword, append);
		}
		HttpUtils.get(url, callback);
	}

	// ---- the user's stations ----------------------------------------------------------------

	/** The favourites of the user of the speaker with this uuid; also kept for getFavoriteStations. */
	public static void getFavorites(String uuid, boolean loadMore, ListListener listener) {
		BoxUserInfo user = UserInfoStore.load(uuid);
		if (user == null) {
			notSignedIn(listener);
			return;
		}
		// The cache key is the uuid followed by "favorites" (uuid "abc" gives "abcfavorites");
		// getFavoriteStations reads the same key, so the two must stay in step.
		HttpUtils.get(HOST + "/api/v2/profile/" + user.profileId + "/favorites?" + session(user),
				new FavoriteStationsCallback(listener, uuid + "favorites", uuid));
	}

	/** The favourites last read for the speaker with this uuid, null before the first read. */
	public static List<StationItem> getFavoriteStations(String uuid) {
		CacheItem item = CacheManager.getInstance().get(uuid + "favorites");
		if (item == null) {
			return null;
		}
		// A cache that was never filled and an entry whose JSON lacks a favorites array both give
		// null, so null does not tell them apart. Stations that name no type get "".
		try {
			return parseStations(new JSONObject(new String(item.data)).getJSONArray("favorites"), "");
		} catch (JSONException e) {
			return null;
		}
	}

	public static void getRecentStations(String uuid, ListListener listener) {
		BoxUserInfo user = UserInfoStore.load(uuid);
		if (user == null) {
			notSignedIn(listener);
			return;
		}
		// Recents are keyed by the uuid followed by "recents", next to the favourites key.
		HttpUtils.get(HOST + "/api/v1/history/" + user.profileId + "/getAll?" + session(user),
				new RecentStationsCallback(listener, uuid + "recents", uuid));
	}

	/** Adds a custom or talk station to the favourites of the current speaker's user. */
	public static void addStationToFavorites(String type, String stationId, ApiCallback callback) {
		// All favourite changes act for the user of the device currently shown, not for a uuid the
		// caller chooses; see currentUser.
		changeFavorite("add", type, stationId, new AddFavoriteCallback(callback));
	}

	/** Adds a live station to the favourites of the current speaker's user. */
	public static void addLiveStationToFavorites(String stationId, ApiCallback callback) {
		// This differs from addStationToFavorites only in the fixed LIVE type and the callback
		// class that reads the answer.
		changeFavorite("add", "LIVE", stationId, new AddFavoriteLiveCallback(callback));
	}

	public static void removeFavorite(String type, String stationId, ApiCallback callback) {
		changeFavorite("remove", type, stationId, new DeleteFavoriteCallback(callback));
	}

	/** Creates the user's custom station seeded by an artist or a track; the callback gets its id. */
	public static void createStation(String seedType, String seedId, ApiCallback callback) {
		BoxUserInfo user = currentUser();
		// With no speaker shown, or no user saved for it, the callback fails at once with a "not
		// logged in" Exception and nothing is sent.
		if (user == null) {
			callback.onFailure(new Exception("not logged in"));
			return;
		}
		List<HttpHeader> params = new ArrayList<HttpHeader>();
		params.add(new HttpHeader("seedType", seedType));
		params.add(new HttpHeader("seedId", seedId));
		HttpUtils.post(HOST + "/api/v1/radio/" + user.profileId + "/createStation?" + session(user),
				new RadioStationIdCallback(callback), null, params);
	}

	/**
	 * Asks for the next track of a custom station; the listener gets the SkipLimit the answer
	 * reports.
	 */
	public static void getStreamUrl(String stationId, String trackId, String playedFrom, ResponseListener listener) {
		BoxUserInfo user = currentUser();
		// Unlike the other user requests, a missing user does not stop this one: it goes out
		// without profile and session ids. The three ids are not encoded.
		String url = HOST + "/api/v1/playback/getStreamUrl?stationId=" + stationId + "&trackId=" + trackId
				+ "&playedFrom=" + playedFrom + (user == null ? "" : "&" + session(user));
		HttpUtils.get(url, new ParseCallback(listener));
	}

	// ---- answers ----------------------------------------------------------------------------

	static void parseGenreStations(String genre, String response, PagedListListener listener) {
		// Live station pages read the "hits" array, and stations without their own type become
		// LIVE. Bad JSON, or no hits array, ends in onEmpty(genre) rather than a failure.
		parsePaged(genre, response, "hits", "LIVE", listener);
	}

	static void parseCustomStations(String genre, String response, PagedListListener listener) {
		parsePaged(genre, response, "hits", "CUSTOM", listener);
	}

	/** Without includeAll, shows that have no episodes are left out. */
	static void parsePodcastStations(String category, String response, boolean includeAll, PagedListListener listener) {
		try {
			JSONArray shows = new JSONObject(response).getJSONArray("shows");
			List<StationItem> list = new ArrayList<StationItem>();
			for (int i = 0; i < shows.length(); i++) {
				JSONObject show = shows.getJSONObject(i);
				// optInt gives 0 for a missing count, so without includeAll a show that has no
				// episodeCount is dropped, while a show with episodeCount 3 is kept in either
				// case.
				if (includeAll || show.optInt("episodeCount") > 0) {
					list.add(parseStation(show, "PODCAST"));
				}
			}
			if (listener != null) {
				listener.onResult(category, list, false);
			}
		} catch (JSONException e) {
			// A parse failure is reported as an empty category, as in parsePaged, not through a
			// failure callback.
			if (listener != null) {
				listener.onEmpty(category);
			}
		}
	}

	static void parseForYou(String response, ListListener listener) {
		parseList(response, "values", listener);
	}

	static void parseFavoriteStations(String response, ListListener listener) {
		parseList(response, "favorites", listener);
	}

	static void parseRecentStations(String response, ListListener listener) {
		parseList(response, "recents", listener);
	}

	static void parsePerfectFor(String response, ListListener listener) {
		List<PlaylistSection> sections = new ArrayList<PlaylistSection>();
		try {
			JSONArray array = new JSONObject(response).getJSONArray("sections");
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				PlaylistSection section = new PlaylistSection();
				section.title = o.optString("title");
				// A single section without a stations array fails the whole answer: the listener
				// gets onFailure and none of the sections read so far.
				section.tracks = parseStations(o.getJSONArray("stations"), "");
				sections.add(section);
			}
		} catch (JSONException e) {
			if (listener != null) {
				listener.onFailure();
			}
			return;
		}
		if (listener != null) {
			listener.onSuccess(sections, false);
		}
	}

	/** {"stationId": id}; null when it names none. */
	static String parseRadioStationId(String response) {
		try {
			// A missing stationId gives null through the fallback; text that is not a JSON object
			// gives null as well.
			return new JSONObject(response).optString("stationId", null);
		} catch (JSONException e) {
			return null;
		}
	}

	/** Keeps the installation's id and tells the registration's listener. */
	static void parseClientInstance(String response) {
		// The field is read once, so both outcomes go to the same listener.
		IHeartRequestListener listener = tokenListener;
		try {
			// getString throws before the assignment when the id is missing, so a failed answer
			// leaves any earlier id in place.
			clientInstanceId = new JSONObject(response).getString("clientInstanceId");
			if (listener != null) {
				listener.onSuccess(clientInstanceId);
			}
		} catch (JSONException e) {
			if (listener != null) {
				listener.onFailure(e);
			}
		}
	}

	/** {"dailySkipsRemaining", "stationSkipsRemaining"}. */
	static SkipLimit parseResponseInfo(JSONObject json) {
		SkipLimit limit = new SkipLimit();
		// optInt turns a missing count into 0, so an answer without skip counts reads as no skips
		// left.
		limit.dailySkipsLeft = json.optInt("dailySkipsRemaining");
		limit.stationSkipsLeft = json.optInt("stationSkipsRemaining");
		return limit;
	}

	/**
	 * A station object of any list: {"id", "type", "name", "description", "logo" or "image",
	 * "streamUrl"}; type defaults to defaultType.
	 */
	static StationItem parseStation(JSONObject o, String defaultType) {
		StationItem item = new StationItem();
		item.stationId = o.optString("id");
		// The fallback applies only when the key is absent; parseList passes "", so the stations
		// it reads may have an empty type.
		item.type = o.optString("type", defaultType);
		// Lists name their stations differently, so name falls back to title and logo falls back
		// to image. For example, {"title": "X", "image": "u"} gives name, title and liveName "X"
		// and imageUrl "u"; other missing fields read as "".
		item.name = o.has("name") ? o.optString("name") : o.optString("title");
		item.liveName = item.name;
		item.title = item.name;
		item.description = o.optString("description");
		item.imageUrl = o.has("logo") ? o.optString("logo") : o.optString("image");
		item.streamUrl = o.optString("streamUrl");
		return item;
	}

	static List<StationItem> parseStations(JSONArray array, String defaultType) throws JSONException {
		List<StationItem> list = new ArrayList<StationItem>();
		for (int i = 0; i < array.length(); i++) {
			// getJSONObject throws on an element that is not an object, so one bad entry loses the
			// whole list for the caller.
			list.add(parseStation(array.getJSONObject(i), defaultType));
		}
		return list;
	}

	/**
	 * Paged lists report every error as onEmpty(key), while parseList reports onFailure instead.
	 */
	private static void parsePaged(String key, String response, String name, String type, PagedListListener listener) {
		try {
			List<StationItem> list = parseStations(new JSONObject(response).getJSONArray(name), type);
			if (listener != null) {
				listener.onResult(key, list, false);
			}
		} catch (JSONException e) {
			if (listener != null) {
				listener.onEmpty(key);
			}
		}
	}

	private static void parseList(String response, String name, ListListener listener) {
		List<StationItem> list;
		try {
			list = parseStations(new JSONObject(response).getJSONArray(name), "");
		} catch (JSONException e) {
			if (listener != null) {
				listener.onFailure();
			}
			return;
		}
		if (listener != null) {
			listener.onSuccess(list, false);
		}
	}

	private static void changeFavorite(String change, String type, String stationId, ApiCallback callback) {
		BoxUserInfo user = currentUser();
		if (user == null) {
			callback.onFailure(new Exception("not logged in"));
			return;
		}
		List<HttpHeader> params = new ArrayList<HttpHeader>();
		params.add(new HttpHeader("stationId", stationId));
		params.add(new HttpHeader("type", type));
		// change, "add" or "remove", becomes the path segment after favorites; the station id and
		// type go as parameters.
		HttpUtils.post(HOST + "/api/v2/profile/" + user.profileId + "/favorites/" + change + "?" + session(user), callback,
				null, params);
	}

	/** The user of the speaker the screens show, null when it has none. */
	private static BoxUserInfo currentUser() {
		// The device is read at call time, so if the shown speaker changes between calls,
		// favourites and station creation move to the new speaker's user.
		DeviceInfo device = WAApplication.instance.currentDevice;
		return device == null ? null : UserInfoStore.load(device.uuid);
	}

	/** The user's ids, as the query of a user's request. */
	private static String session(BoxUserInfo user) {
		// For example, profileId "12" and sessionId "a b" give profileId=12&sessionId=a+b.
		return "profileId=" + encode(user.profileId) + "&sessionId=" + encode(user.sessionId);
	}

	private static void notSignedIn(ListListener listener) {
		if (listener != null) {
			listener.onFailure();
		}
	}

	private static String encode(String text) {
		// UTF-8 is always available, so only other exceptions reach the catch: a null text, for
		// instance, throws inside encode and comes back as null, which string concatenation then
		// writes as "null".
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}
}
