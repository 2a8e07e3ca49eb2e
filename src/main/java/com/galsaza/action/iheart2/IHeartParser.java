/*
 * Turns each entry of an iHeartRadio JSON array into a list row, one static method per kind of
 * entry, and keeps the rows in array order. The methods share no state, and none calls another.
 * Each kind fills a different row class: artists fill AlbumItem, tracks PlaylistItem, stations
 * SongItem, talk shows ArtistItem and talk categories CategoryItem. A missing field becomes an
 * empty string, because optString returns "" for an absent key. An entry that is not an object
 * stops the whole parse with a JSONException, and no partial list is returned.
 */
package com.galsaza.action.iheart2;

import com.galsaza.model.iheart.items.CategoryItem;
import com.galsaza.model.iheartradio.data.AlbumItem;
import com.galsaza.model.iheartradio.data.ArtistItem;
import com.galsaza.model.iheartradio.data.PlaylistItem;
import com.galsaza.model.iheartradio.data.SongItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the arrays of iHeartRadio's search answer and talk categories into the rows the lists
 * show.
 */
final class IHeartParser {

	/** Artists: {"artistId", "artistName", "image"}. */
	static List<AlbumItem> parseArtists(JSONArray array) throws JSONException {
		List<AlbumItem> list = new ArrayList<AlbumItem>();
		// An empty array gives an empty list, not null.
		for (int i = 0; i < array.length(); i++) {
			// getJSONObject throws for an entry that is not an object, so one bad entry loses the
			// whole list.
			JSONObject o = array.getJSONObject(i);
			AlbumItem item = new AlbumItem();
			item.id = o.optString("artistId");
			item.title = o.optString("artistName");
			// Artists carry one label, so it serves as both title and name.
			item.name = item.title;
			item.imageUrl = o.optString("image");
			list.add(item);
		}
		return list;
	}

	/** Tracks: {"trackId", "title", "artistName", "imagePath"}. */
	static List<PlaylistItem> parseTracks(JSONArray array) throws JSONException {
		List<PlaylistItem> list = new ArrayList<PlaylistItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			PlaylistItem item = new PlaylistItem();
			item.id = o.optString("trackId");
			item.title = o.optString("title");
			item.subtitle = o.optString("artistName");
			// The list shows the track title as the name; the artist goes to the subtitle.
			item.name = item.title;
			item.imageUrl = o.optString("imagePath");
			list.add(item);
		}
		return list;
	}

	/** Live stations: {"id", "name", "description", "logo", "streamUrl"}. */
	static List<SongItem> parseStations(JSONArray array) throws JSONException {
		List<SongItem> list = new ArrayList<SongItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			SongItem item = new SongItem();
			item.id = o.optString("id");
			item.title = o.optString("name");
			item.subtitle = o.optString("description");
			item.name = item.title;
			item.imageUrl = o.optString("logo");
			// Of these parsers, only stations carry a stream address, and it is copied as given.
			item.streamUrl = o.optString("streamUrl");
			list.add(item);
		}
		return list;
	}

	/** Talk shows: {"id", "title", "description", "image"}. */
	static List<ArtistItem> parseTalkShows(JSONArray array) throws JSONException {
		List<ArtistItem> list = new ArrayList<ArtistItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			ArtistItem item = new ArtistItem();
			item.id = o.optString("id");
			item.title = o.optString("title");
			item.subtitle = o.optString("description");
			// Talk shows leave name unset here; only title, subtitle and image come from the
			// entry.
			item.imageUrl = o.optString("image");
			list.add(item);
		}
		return list;
	}

	/** Talk categories: {"id", "name", "image"}. */
	static List<CategoryItem> parseCategories(JSONArray array) throws JSONException {
		List<CategoryItem> list = new ArrayList<CategoryItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			CategoryItem item = new CategoryItem();
			item.id = o.optString("id");
			// Categories carry no title or subtitle, only id, name and image.
			item.name = o.optString("name");
			item.imageUrl = o.optString("image");
			list.add(item);
		}
		return list;
	}
}
