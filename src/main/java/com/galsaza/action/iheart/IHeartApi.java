/*
 * Entry points for reading radio directory data from the iHeart content API. Each request method
 * sends a GET with the same two headers to one endpoint, and a package callback parses the JSON
 * hits and reports to the given listener. The parse helpers turn single hits into RadioBase or
 * RadioConverter objects for those callbacks. groupByState reshapes a city list into a map keyed
 * by state.
 */
package com.galsaza.action.iheart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.model.j.RadioBase;
import com.galsaza.model.j.RadioConverter;
import com.galsaza.model.j.RadioStationExtended;
import com.galsaza.utils.LocaleUtils;
import com.galsaza.utils.http.HttpHeader;
import com.galsaza.utils.http.HttpUtils;

public final class IHeartApi {
	
	public static void getGenres (final GenreListener listener) {
		List<HttpHeader> headers = new ArrayList<HttpHeader>();
		headers.add(new HttpHeader("http.protocol.allow-circular-redirects", "false"));
		headers.add(new HttpHeader("Accept-Language", LocaleUtils.getLanguage()));

		HttpUtils.request(headers, "http://api2.iheart.com/api/v2/content/liveStationGenres", new GenreCallback(listener));
	}
	
	public static void getCountries (final CountryListener listener) {
		List<HttpHeader> headers = new ArrayList<HttpHeader>();
		headers.add(new HttpHeader("http.protocol.allow-circular-redirects", "false"));
		headers.add(new HttpHeader("Accept-Language", LocaleUtils.getLanguage()));
		
		HttpUtils.request(headers, "http://api2.iheart.com/api/v2/content/countries", new CountryCallback(listener));
	}
	
	public static void searchStations (String keyword, final StationSearchListener listener) {
		// Results are capped at the first 300 hits.
		String url = String.format("http://api2.iheart.com/api/v2/content/liveStations?q=%s&offset=0&limit=300", android.net.Uri.encode(keyword)) ;
		List<HttpHeader> headers = new ArrayList<HttpHeader>();
		headers.add(new HttpHeader("http.protocol.allow-circular-redirects", "false"));
		headers.add(new HttpHeader("Accept-Language", LocaleUtils.getLanguage()));
		HttpUtils.request(headers, url, new StationSearchCallback(listener));
	}
	
	public static void getCities (String countryId, final CityListener listener) {
		// countryId goes into the query without encoding, so callers must pass a code that needs
		// no escaping.
		String url = String.format("http://api2.iheart.com/api/v2/content/cities?countryCode=%s", countryId) ;
		List<HttpHeader> headers = new ArrayList<HttpHeader>();
		headers.add(new HttpHeader("http.protocol.allow-circular-redirects", "false"));
		headers.add(new HttpHeader("Accept-Language", LocaleUtils.getLanguage()));
		HttpUtils.request(headers, url, new CityCallback(listener));
	}
	
	public static void getLiveStations (String cityId, final LiveStationListener listener) {
		// cityId is inserted as is, in the same way as countryId.
		String url = String.format("http://api2.iheart.com/api/v2/content/liveStations?city=%s", cityId);
		List<HttpHeader> headers = new ArrayList<HttpHeader>();
		headers.add(new HttpHeader("http.protocol.allow-circular-redirects", "false"));
		headers.add(new HttpHeader("Accept-Language", LocaleUtils.getLanguage()));
		HttpUtils.request(headers, url, new LiveStationCallback(listener));
	}
	
	public static Map<String, List<RadioStationExtended>> groupByState(List<RadioStationExtended> input) {
		// Both the map keys and the state set use plain String order, so the map iterates states
		// alphabetically and case-sensitively.
		Map<String, List<RadioStationExtended>> result = new TreeMap<String, List<RadioStationExtended>>(new MapStringComparator());
		Set<String> stateNames = collectStateNames(input);
		for (String name : stateNames) {
			List<RadioStationExtended> list = new ArrayList<RadioStationExtended>();
			// Every station is scanned once per state, so the cost is states times stations, and
			// each station needs a non-null detail with a name. Example: Zeta/Ohio, Alpha/Ohio and
			// Reno/Nevada give {Nevada=[Reno], Ohio=[Alpha, Zeta]}. An empty input gives an empty
			// map.
			for (RadioStationExtended station : input) {
				if (station.detail.name.equals(name)) {
					list.add(station);
				}
			}
			// sort the station by city
			Collections.<RadioStationExtended>sort(list, new CityNameComparator());
			result.put(name, list);
		}
		return result;
	}
	
	private static Set<String> collectStateNames(List<RadioStationExtended> input) {
		// The TreeSet drops duplicate state names, so each state gets exactly one map entry.
		Set<String> result = new TreeSet<String>(new SetStringComparator());
		for (RadioStationExtended station : input) {
			result.add(station.detail.name);
		}
		return result;
	}
	
	/**
	 * Reads id, trimmed name, abbreviation and stationCount into category, name, logo and
	 * listeners. If any key is missing, getString throws and the result is null, so callers treat
	 * null as an unusable hit. It also parses the state objects inside city hits.
	 */
	final static RadioBase parseCountry (JSONObject object) {
		RadioBase country = new RadioBase();
		try {
			country.category = object.getString("id");
			country.name = object.getString("name").trim();
			country.logo = object.getString("abbreviation");
			country.listeners = object.getString("stationCount");
		}
		catch (JSONException e) {
			e.printStackTrace();
			country = null;
		}
		return country;
	}
	
	/**
	 * Requires id, name, description and logo, and returns null when any of them is missing;
	 * stream URLs are optional.
	 */
	final static RadioConverter parseStation (JSONObject object) {
		RadioConverter station = new RadioConverter();
		try {
			station.id = object.getString("id");
			station.name = object.getString("name").trim();
			// The description goes into logo and the logo into streamer, and other code reads these
			// fields by that mapping.
			station.logo = object.getString("description");
			station.streamer = object.getString("logo");
			// try to get any stream URLs if present
			try {
				// Only those of the five listed stream keys that are present in the reply are
				// copied, keyed by their reply names.
				Map<String, String> stationMap = new HashMap<String, String>();
				JSONObject streams = object.getJSONObject("streams");
				if (streams.has("shoutcast_stream")) {
					stationMap.put("shoutcast_stream", streams.getString("shoutcast_stream"));
				}
				if (streams.has("secure_rtmp_stream")) {
					stationMap.put("secure_rtmp_stream", streams.getString("secure_rtmp_stream"));
				}
				if (streams.has("hls_stream")) {
					stationMap.put("hls_stream", streams.getString("hls_stream"));
				}
				if (streams.has("pls_stream")) {
					stationMap.put("pls_stream", streams.getString("pls_stream"));
				}
				if (streams.has("rtmp_stream")) {
					stationMap.put("rtmp_stream", streams.getString("rtmp_stream"));
				}
				station.extras = stationMap;
			}
			catch (Exception e) {
				
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
			station = null;
		}
		return station;
	}
}
