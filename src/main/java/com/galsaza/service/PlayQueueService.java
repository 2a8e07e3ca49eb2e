package com.galsaza.service;

import com.galsaza.action.LastPlayedDao;
import com.galsaza.app.WAApplication;
import com.galsaza.model.SongItem;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.teleal.cling.support.queue.context.util.XmlTextUtil;

/**
 * Plays a list of songs on the current speaker: the list is handed to the speaker as a queue (a
 * PlayList XML, through the PlayQueue service) and played from the chosen song. The speaker
 * fetches each track from its URL; the phone's own files are let out by its media server first.
 */
public final class PlayQueueService {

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
		Set<String> files = new TreeSet<String>();
		for (SongItem song : songs) {
			int at = song.playUri.lastIndexOf(AUDIO_ITEM);
			if (at >= 0) {
				files.add(song.playUri.substring(at + AUDIO_ITEM.length()));
			}
		}
		if (files.size() != 0) {
			org.a.a.i.a(files);
		}
		service.loadQueue(toQueueContext(context, songs, index), context.b, index + 1);
		new LastPlayedDao().saveLastPlayed(songs.get(index));
	}

	/**
	 * The PlayList XML of the queue: its name and source, then each track's URL and its
	 * DIDL-Lite metadata. Tracks are numbered from 1.
	 */
	static String toQueueContext(org.teleal.cling.support.c.a.b.e.a_2 context, List<SongItem> songs, int index) {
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
}
