/*
 * Turns JSON arrays from the radio API into GenreItems, one string of names, or PodcastEpisodes.
 * Each method throws JSONException when an element is not an object, so the caller must treat the
 * whole array as failed. Missing fields read as "" or 0 through the opt getters.
 */
package com.galsaza.action.iheart2;

import com.galsaza.model.iheart.item.GenreItem;
import com.galsaza.model.iheart.item.PodcastEpisode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads genre lists, similar artists and talk show episodes.
 */
final class IHeartJsonParser {

	/** Live station genres, {"id", "name", "logo"}, sorted by name. */
	static List<GenreItem> parseLiveRadioGenres(JSONArray hits) throws JSONException {
		List<GenreItem> list = new ArrayList<GenreItem>();
		for (int i = 0; i < hits.length(); i++) {
			JSONObject o = hits.getJSONObject(i);
			GenreItem item = new GenreItem();
			item.id = o.optString("id");
			// Names are trimmed before sorting, so stray spaces neither show up nor change the
			// order.
			item.name = o.optString("name").trim();
			item.imageUrl = o.optString("logo");
			list.add(item);
		}
		Collections.sort(list, new GenreComparator());
		return list;
	}

	/** Custom radio genres, {"id", "genreName", "image"}, sorted by name. */
	static List<GenreItem> parseCustomRadioGenres(JSONArray hits) throws JSONException {
		List<GenreItem> list = new ArrayList<GenreItem>();
		for (int i = 0; i < hits.length(); i++) {
			JSONObject o = hits.getJSONObject(i);
			GenreItem item = new GenreItem();
			item.id = o.optString("id");
			// Custom genres keep their name under genreName and their picture under image, where
			// live genres use name and logo.
			item.name = o.optString("genreName").trim();
			item.imageUrl = o.optString("image");
			list.add(item);
		}
		Collections.sort(list, new GenreNameComparator());
		return list;
	}

	/** The names of the similar artists, joined with ", "; "" when there are none. */
	static String parseSimilarArtists(JSONArray artists) throws JSONException {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < artists.length(); i++) {
			// The separator goes before every name but the first: [{"name":"A"},{"name":"B"}]
			// gives "A, B", and an entry without a name adds an empty name, as in "A, ".
			if (names.length() > 0) {
				names.append(", ");
			}
			names.append(artists.getJSONObject(i).optString("name"));
		}
		return names.toString();
	}

	/** Episodes: {"id", "title", "description", "duration", "imagePath"}. */
	static List<PodcastEpisode> parsePodcastEpisodes(JSONArray episodes) throws JSONException {
		List<PodcastEpisode> list = new ArrayList<PodcastEpisode>();
		for (int i = 0; i < episodes.length(); i++) {
			JSONObject o = episodes.getJSONObject(i);
			PodcastEpisode episode = new PodcastEpisode();
			episode.id = o.optString("id");
			episode.title = o.optString("title");
			episode.description = o.optString("description");
			// optLong gives 0 when the duration is absent or not a number.
			episode.duration = o.optLong("duration");
			episode.imageUrl = o.optString("imagePath");
			list.add(episode);
		}
		return list;
	}
}
