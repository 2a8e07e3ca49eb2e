/*
 * Lists the current speaker's vTuner stations: its favourites when the page opens or the
 * favourites button is tapped, otherwise search results. Each load takes two steps.
 * PlaylistLoader.load sets up the session and reports to SessionCallback, which calls fetch. fetch
 * builds the request with the speaker's MAC address, and AsyncExecutor sends it.
 * StationListHandler parses the XML reply and passes it to showStations or showFailure. The
 * showingFavorites flag is set at the start of each load. The empty text, the adapter's button
 * labels and toggleFavorite all read it, so it decides whether a row's button removes or adds.
 */
package com.galsaza.view.pagesmsccontent.vtuner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.playlist.PlaylistLoader;
import com.galsaza.action.vtuner.AsyncExecutor;
import com.galsaza.model.SongItem;
import com.galsaza.model.vtuner.VTunerSession;
import com.galsaza.model.vtuner.VTunerStation;
import com.galsaza.service.PlayQueueService;
import com.galsaza.view.pagesmsccontent.MusicContentFragment;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The vTuner favourite stations of the current speaker (vTuner keeps them under its MAC address),
 * and a station search. A station plays on the speaker when tapped; its button removes a
 * favourite, or adds a station found by the search.
 */
public class VTunerFragment extends MusicContentFragment {
	static final String BASE = "http://partner.vtuner.example/setupapp/partner/asp/browsexml/";

	/**
	 * Holds the loading, empty or failure text; it is cleared once stations arrive.
	 */
	TextView emptyView;
	EditText searchText;
	VTunerStationAdapter adapter;
	/** Whether the list shows the favourites (else search results). */
	boolean showingFavorites = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_vtuner, container, false);
		emptyView = (TextView) rootView.findViewById(R.id.vempty);
		searchText = (EditText) rootView.findViewById(R.id.vsearch_text);
		VTunerClickListener listener = new VTunerClickListener(this);
		rootView.findViewById(R.id.vsearch).setOnClickListener(listener);
		rootView.findViewById(R.id.vfavorites).setOnClickListener(listener);
		adapter = new VTunerStationAdapter(this);
		((ListView) rootView.findViewById(R.id.vlist)).setAdapter(adapter);
		// The first load starts here, after emptyView and adapter are set, because the load and
		// its replies use both.
		loadFavorites();
		return rootView;
	}

	/** Sets up the speaker's session, then reads its favourites. */
	void loadFavorites() {
		showingFavorites = true;
		emptyView.setText(R.string.loading);
		PlaylistLoader.load(new SessionCallback(this, null));
	}

	void search(String keyword) {
		// Set before the reply arrives; rows drawn from now on label their buttons as add, and a
		// later loadFavorites sets it back.
		showingFavorites = false;
		emptyView.setText(R.string.loading);
		PlaylistLoader.load(new SessionCallback(this, keyword));
	}

	/** With the session set up: reads the favourites (keyword null) or the search results. */
	void fetch(String keyword) {
		// The favourites are kept under this address, so it goes on both kinds of request.
		String mac = VTunerSession.getInstance().getMacAddress();
		String url;
		if (keyword == null) {
			url = BASE + "FavXML.asp?empty=&mac=" + mac;
		} else {
			try {
				// URLEncoder makes the words a query value, e.g. "rock fm" becomes rock+fm.
				url = BASE + "Search.asp?sSearchtype=2&search=" + URLEncoder.encode(keyword, "UTF-8") + "&mac=" + mac;
			} catch (Exception e) {
				return;
			}
		}
		AsyncExecutor.fetch(url, new StationListHandler(this));
	}

	void showStations(List<VTunerStation> stations) {
		// A reply can arrive after the page has left its activity, where getString would throw, so
		// it is dropped.
		if (getActivity() == null) {
			return;
		}
		adapter.setStations(stations);
		// An empty list gets a text that depends on the list kind; a non-empty list clears the
		// text so only the rows show.
		emptyView.setText(stations.isEmpty() ? getString(showingFavorites ? R.string.vtuner_no_favorites : R.string.vtuner_nothing_found) : "");
	}

	void showFailure() {
		if (getActivity() != null) {
			emptyView.setText(R.string.vtuner_failed);
		}
	}

	/** The button of a row: removes a favourite, or adds a found station to the favourites. */
	void toggleFavorite(VTunerStation station) {
		if (showingFavorites) {
			// The call follows the list on show, which matches the label the adapter gave the
			// button: remove on favourites, add on results.
			AsyncExecutor.removeFavorite(station.id, new FavoriteResultCallback(this, false));
		} else {
			AsyncExecutor.addFavorite(station.id, new FavoriteResultCallback(this, true));
		}
	}

	void play(VTunerStation station) {
		// The station becomes a one-song list: its id, name, logo and stream URL fill the song
		// fields, and vTuner is set as artist, album and source type.
		SongItem song = new SongItem();
		song.id = station.id;
		song.stationId = String.valueOf(station.id);
		song.title = station.name;
		song.artist = "vTuner";
		song.album = "vTuner";
		song.coverUrl = station.logo;
		song.playUri = station.url;
		song.sourceType = "vTuner";
		List<SongItem> songs = new ArrayList<SongItem>();
		songs.add(song);
		org.teleal.cling.support.c.a.b.e.a_2 queue = new org.teleal.cling.support.c.a.b.e.a_2();
		queue.b = station.name;
		queue.c = "vTuner";
		queue.j = true;
		// Plays the one-song list from its first entry.
		PlayQueueService.play(queue, songs, 0);
	}

	/** The stations (Items of ItemType Station) of a vTuner list. */
	static List<VTunerStation> parseStations(String xml) throws Exception {
		List<VTunerStation> stations = new ArrayList<VTunerStation>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Entity references stay in the tree as nodes instead of being replaced by their text.
		factory.setExpandEntityReferences(false);
		// The reply string is turned back into UTF-8 bytes for the parser.
		Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		// getElementsByTagName searches the whole tree, so Item elements at any depth count, in
		// document order.
		NodeList items = doc.getElementsByTagName("Item");
		for (int i = 0; i < items.getLength(); i++) {
			Element item = (Element) items.item(i);
			// Items of any other type are skipped; an Item with no ItemType reads as empty and is
			// skipped too.
			if (!text(item, "ItemType").equals("Station")) {
				continue;
			}
			VTunerStation station = new VTunerStation();
			// A missing or non-numeric StationId throws NumberFormatException, which discards the
			// whole list; StationListHandler then shows the failure text.
			station.id = Long.parseLong(text(item, "StationId"));
			station.name = text(item, "StationName");
			station.url = text(item, "StationUrl");
			station.description = text(item, "StationDesc");
			station.logo = text(item, "Logo");
			stations.add(station);
		}
		return stations;
	}

	/**
	 * Returns the trimmed text of the first descendant with that tag, e.g. " Jazz " becomes
	 * "Jazz"; a missing field gives an empty string rather than null.
	 */
	static String text(Element item, String name) {
		NodeList nodes = item.getElementsByTagName(name);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}
}
