/*
 * Turns SongItems into PlayList XML to load a queue on the current speaker, and parses the XML the
 * speaker returns back into songs. The other methods pass queue edits (play an entry, delete a
 * range, reorder) to the DeviceService from WAApplication.instance.getListener(), and fail at once
 * when there is none. Callers give 0-based positions, which are shifted to the speaker's 1-based
 * count. play passes index + 1, and toQueueContext writes LastPlayIndex as index + 1 and numbers
 * the Track elements from 1.
 */
package com.galsaza.service;

import com.galsaza.action.LastPlayedDao;
import com.galsaza.app.WAApplication;
import com.galsaza.model.SongItem;
import com.galsaza.model.TimeFormat;
import com.galsaza.service.callback.ResultCallback;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import org.teleal.cling.support.queue.context.util.XmlTextUtil;

/**
 * Plays a list of songs on the current speaker: the list is handed to the speaker as a queue (a
 * PlayList XML, through the PlayQueue service) and played from the chosen song. The speaker
 * fetches each track from its URL; the phone's own files are let out by its media server first.
 */
public final class PlayQueueService {

	/**
	 * A marker in a play URI; the text after its last occurrence goes into the files set.
	 */
	private static final String AUDIO_ITEM = "audio-item-";

	private PlayQueueService() {
	}

	/**
	 * Plays songs as the queue the context names, from the song at index. The song is kept as
	 * recently played. Nothing happens without a current speaker or songs.
	 */
	public static void play(org.teleal.cling.support.c.a.b.e.a_2 context, List<SongItem> songs, int index,
			Object... options) {
		DeviceService service = WAApplication.instance.getListener();
		if (service == null || songs == null || songs.isEmpty()) {
			return;
		}
		// A TreeSet drops duplicates, so a file listed twice adds one entry.
		Set<String> files = new TreeSet<String>();
		for (SongItem song : songs) {
			// For example, a playUri ending "audio-item-42" adds "42", and a URI without the
			// marker adds nothing.
			int at = song.playUri.lastIndexOf(AUDIO_ITEM);
			if (at >= 0) {
				files.add(song.playUri.substring(at + AUDIO_ITEM.length()));
			}
		}
		if (files.size() != 0) {
			org.a.a.i.a(files);
		}
		// index must lie within songs: songs.get below reads it, so an out-of-range index throws
		// only after the queue has been sent.
		service.loadQueue(toQueueContext(context, songs, index), context.b, index + 1);
		new LastPlayedDao().saveLastPlayed(songs.get(index));
	}

	/**
	 * The PlayList XML of the queue: its name and source, then each track's URL and its
	 * DIDL-Lite metadata. Tracks are numbered from 1.
	 */
	static String toQueueContext(org.teleal.cling.support.c.a.b.e.a_2 context, List<SongItem> songs, int index) {
		// Every text value passes through text(), so names and URLs holding & or < cannot break
		// the XML; numbers are written as they are.
		StringBuilder xml = new StringBuilder()
				.append("<?xml version=\"1.0\" ?>")
				.append("<PlayList>")
				.append("<ListName>").append(text(context.b)).append("</ListName>")
				.append("<ListInfo>")
				.append("<Radio>").append(context.j ? 1 : 0).append("</Radio>")
				.append("<SourceName>").append(text(context.c)).append("</SourceName>")
				.append("<SearchUrl>").append(text(context.d)).append("</SearchUrl>")
				.append("<TrackNumber>").append(songs.size()).append("</TrackNumber>")
				.append("<LastPlayIndex>").append(index + 1).append("</LastPlayIndex>")
				.append("</ListInfo>")
				.append("<Tracks>");
		for (int i = 0; i < songs.size(); i++) {
			SongItem song = songs.get(i);
			// The element name carries the number; for example, the third song becomes <Track3>.
			String track = "Track" + (i + 1);
			xml.append('<').append(track).append('>')
					.append("<URL>").append(text(song.playUri)).append("</URL>")
					.append("<Metadata>").append(text(toMetadata(song))).append("</Metadata>")
					.append("<Source>").append(text(song.sourceType)).append("</Source>")
					.append("</").append(track).append('>');
		}
		return xml.append("</Tracks>").append("</PlayList>").toString();
	}

	/** The DIDL-Lite item of a track: title, artist, album, cover, length and URL. */
	static String toMetadata(SongItem song) {
		// duration is in milliseconds; for example, 3725000 ms gives 3725 s, written as
		// 1:02:05.000.
		long seconds = song.duration / 1000;
		String duration = String.format("%d:%02d:%02d.000", seconds / 3600, seconds / 60 % 60, seconds % 60);
		return new StringBuilder()
				.append("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\"")
				.append(" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"")
				.append(" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">")
				.append("<item id=\"").append(text(String.valueOf(song.id))).append("\" parentID=\"-1\" restricted=\"1\">")
				.append("<dc:title>").append(text(song.title)).append("</dc:title>")
				.append("<upnp:artist>").append(text(song.artist)).append("</upnp:artist>")
				.append("<upnp:album>").append(text(song.album)).append("</upnp:album>")
				.append("<upnp:albumArtURI>").append(text(song.coverUrl)).append("</upnp:albumArtURI>")
				.append("<upnp:class>object.item.audioItem.musicTrack</upnp:class>")
				.append("<res duration=\"").append(duration).append("\">").append(text(song.playUri)).append("</res>")
				.append("</item>")
				.append("</DIDL-Lite>")
				.toString();
	}

	private static String text(String value) {
		return XmlTextUtil.escapeXml(XmlTextUtil.normalize(value));
	}

	// ---- the current queue (CurrPlayListActivity) ----------------------------------------------

	/** The name the speaker knows the queue it plays now by. */
	static final String CURRENT_QUEUE = "CurrentQueue";

	/**
	 * Reads the queue the current speaker plays now; the callback gets its tracks, its name and
	 * the index of the track playing, on the main thread.
	 */
	public static void loadPlayQueue(final DiskLoadCallback callback) {
		DeviceService service = WAApplication.instance.getListener();
		if (service == null) {
			callback.onFailure(new IllegalStateException("no speaker"));
			return;
		}
		service.browseQueue(CURRENT_QUEUE, new ResultCallback() {
			@Override
			public void onSuccess(Map map) {
				// String.valueOf turns a missing QueueContext into "null", which fails to parse
				// and ends in onFailure.
				org.teleal.cling.support.c.a.b.b.c queue = toQueue(String.valueOf(map.get("QueueContext")));
				if (queue == null) {
					callback.onFailure(new IllegalArgumentException("queue not readable"));
				} else {
					callback.onSuccess(queue);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				callback.onFailure(error);
			}
		});
	}

	/** Plays the entry at position (from 0) of the speaker's queue of that name. */
	public static void playQueueItem(String queueName, int position) {
		DeviceService service = WAApplication.instance.getListener();
		if (service != null) {
			// The list counts from 0, the speaker from 1.
			service.playQueue(queueName, position + 1);
		}
	}

	/** Takes the entries start to end (from 1, both included) out of the queue the speaker plays. */
	public static void deleteQueueItems(int start, int end, ResultCallback callback) {
		DeviceService service = WAApplication.instance.getListener();
		if (service == null) {
			callback.onFailure(new IllegalStateException("no speaker"));
			return;
		}
		// start and end are passed on unchanged, since they are already 1-based.
		service.removeQueueTracks(CURRENT_QUEUE, start, end, callback);
	}

	/**
	 * Hands the speaker the queue of that name again with its songs in the new order; the speaker
	 * keeps playing the song it plays.
	 */
	public static void reorderQueue(String queueName, List<SongItem> songs, ResultCallback callback) {
		DeviceService service = WAApplication.instance.getListener();
		if (service == null) {
			callback.onFailure(new IllegalStateException("no speaker"));
			return;
		}
		// Only the name and source are set; the other fields keep their defaults, and
		// LastPlayIndex is written as 1.
		org.teleal.cling.support.c.a.b.e.a_2 context = new org.teleal.cling.support.c.a.b.e.a_2();
		context.b = queueName;
		// An empty list still sends a PlayList, with TrackNumber 0 and an empty source.
		context.c = songs.isEmpty() ? "" : songs.get(0).sourceType;
		service.loadPlaylist(toQueueContext(context, songs, 0), callback);
	}

	/**
	 * A queue as the speaker describes it (PlayList: ListName, ListInfo/LastPlayIndex, Tracks with
	 * URL and DIDL-Lite Metadata), null when the text is not one. Each song keeps the queue's name
	 * as its source, by which an entry of it is played.
	 */
	static org.teleal.cling.support.c.a.b.b.c toQueue(String context) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Entity references in the speaker's text are not expanded while parsing.
			factory.setExpandEntityReferences(false);
			Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(context.getBytes("UTF-8")));
			org.teleal.cling.support.c.a.b.b.c queue = new org.teleal.cling.support.c.a.b.b.c();
			queue.b = element(doc.getDocumentElement(), "ListName");
			queue.h = element(doc.getDocumentElement(), "LastPlayIndex");
			NodeList tracks = doc.getElementsByTagName("Tracks");
			// Only the first Tracks element is read; its non-element children, such as whitespace
			// text, are skipped below.
			NodeList items = tracks.getLength() == 0 ? null : tracks.item(0).getChildNodes();
			for (int i = 0; items != null && i < items.getLength(); i++) {
				if (!(items.item(i) instanceof Element)) {
					continue;
				}
				Element track = (Element) items.item(i);
				String metadata = element(track, "Metadata");
				SongItem song = new SongItem();
				song.playUri = element(track, "URL");
				song.title = DeviceService.didl(metadata, "title");
				song.artist = DeviceService.didl(metadata, "artist");
				song.album = DeviceService.didl(metadata, "album");
				song.coverUrl = DeviceService.didl(metadata, "albumArtURI");
				// duration gives seconds; it is stored in milliseconds, matching the division by
				// 1000 in toMetadata.
				song.duration = duration(metadata) * 1000;
				song.sourceType = queue.b;
				song.queueName = queue.b;
				queue.a.add(song);
			}
			return queue;
		} catch (Exception e) {
			// Any parse or encoding error gives null, which loadPlayQueue reports as an unreadable
			// queue.
			return null;
		}
	}

	/** The length of a DIDL-Lite item (its res duration "H:MM:SS.mmm") in seconds, 0 when none. */
	private static long duration(String metadata) {
		// Only the first duration attribute in the text is read.
		int at = metadata.indexOf("duration=\"");
		if (at < 0) {
			return 0;
		}
		int from = at + "duration=\"".length();
		int to = metadata.indexOf('"', from);
		try {
			// A missing closing quote, or text that TimeFormat.parse rejects, gives 0.
			return to < 0 ? 0 : TimeFormat.parse(metadata.substring(from, to));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** The text of the first element of that name under parent, "" when none. */
	private static String element(Element parent, String name) {
		NodeList nodes = parent.getElementsByTagName(name);
		// getElementsByTagName searches all descendants in document order, so a deeper element of
		// that name counts if it comes first.
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}
}
