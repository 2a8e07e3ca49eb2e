/*
 * Every public read goes through query, which runs one media-store query and turns each music row
 * into a FolderItem with its ids, text fields and playUri. load and loadFolders ask for the whole
 * library and reshape it in memory, grouping into artist or album rows and cutting out the
 * requested page, so every page costs a full scan. The per-album and per-artist reads add a
 * selection that query joins to its music-only condition. query uses WAApplication.instance, so
 * that must be set before any call.
 */
package org.music.loader;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.galsaza.app.WAApplication;
import com.galsaza.model.SongItem;
import com.galsaza.model.local.LocalMusicItem;
import com.galsaza.model.localmusic.FolderItem;
import com.galsaza.utils.DeviceIdUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's music from the media store. A song's playUri is the URL the speaker fetches
 * it from, the phone's media server (org.a.a.h): http://<phone ip>:<port>/audio-item-<path>, the
 * path escaped whole ('/' too), so that the URL's last segment names the file by its full path
 * (the recently played list and the music folders know a song by that segment).
 * Artists and albums are gathered from the songs.
 */
public final class MusicContentLoader {

	/** The page size of the song searches, which filter the songs read. */
	private static final int PAGE_SIZE = 1000;

	/**
	 * Order matters: query reads these by position 0 to 7, so inserting a column shifts every
	 * getLong and getString index below.
	 */
	private static final String[] SONG_COLUMNS = {
			MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
			MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
			MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};

	private MusicContentLoader() {
	}

	public static int getPageSize() {
		return PAGE_SIZE;
	}

	/**
	 * The pager's next page: artists (each with its number of songs), albums or songs. Null when
	 * the media store gives no cursor.
	 */
	public static Collection<SongItem> load(ContentPager pager) {
		// The whole library is read each time because the artist and album counts are only
		// complete when grouping sees every song.
		List<SongItem> songs = query(null, null);
		if (songs == null) {
			return null;
		}
		List<SongItem> rows;
		if (pager.sourceType == 0) {
			rows = groupByArtist(songs);
		} else if (pager.sourceType == 1) {
			rows = groupByAlbum(songs);
		} else {
			rows = songs;
		}
		// With pageSize 50 and pageIndex 2, from is 100. With 120 rows the page is rows 100 to
		// 119; with exactly 100 rows an empty list comes back, not null.
		int from = pager.pageIndex * pager.pageSize;
		if (from >= rows.size()) {
			return new ArrayList<SongItem>();
		}
		// subList is only a view of rows, so it is copied into a list of its own for the caller.
		return new ArrayList<SongItem>(rows.subList(from, Math.min(rows.size(), from + pager.pageSize)));
	}

	/** Every song, each as a FolderItem that names the folder its file lies in. */
	public static Collection<SongItem> loadFolders() {
		List<SongItem> songs = query(null, null);
		if (songs == null) {
			return null;
		}
		List<SongItem> items = new ArrayList<SongItem>();
		for (SongItem song : songs) {
			// The cast holds because query builds every row as a FolderItem.
			FolderItem item = (FolderItem) song;
			// getParentFile is null for a path with no parent, such as a bare file name; both
			// folder fields then become empty strings.
			File folder = new File(item.filePath).getParentFile();
			item.folderPath = folder == null ? "" : folder.getPath();
			item.folderName = folder == null ? "" : folder.getName();
			items.add(item);
		}
		return items;
	}

	/** The album's songs; none when the media store gives no cursor. */
	public static List<SongItem> loadByAlbum(String album) {
		// The album name is passed as a selection argument, so quotes in it need no escaping.
		// Matching is by name, so songs from different albums with the same name come back
		// together.
		List<SongItem> songs = query(MediaStore.Audio.Media.ALBUM + "=?", new String[]{album});
		// Unlike load, a missing cursor gives an empty list here, so callers cannot tell it from
		// an album with no songs.
		return songs == null ? new ArrayList<SongItem>() : songs;
	}

	/** The artist's songs; none when the media store gives no cursor. */
	public static List<SongItem> loadByArtist(String artist) {
		List<SongItem> songs = query(MediaStore.Audio.Media.ARTIST + "=?", new String[]{artist});
		return songs == null ? new ArrayList<SongItem>() : songs;
	}

	/** The songs with these media-store ids, in the order of the store. */
	public static List<SongItem> loadByIds(List<String> ids) {
		// ids must match String.valueOf(song.id) exactly: "42" finds song 42, while "042" finds
		// nothing.
		List<SongItem> songs = query(null, null);
		List<SongItem> found = new ArrayList<SongItem>();
		if (songs != null) {
			for (SongItem song : songs) {
				if (ids.contains(String.valueOf(song.id))) {
					found.add(song);
				}
			}
		}
		return found;
	}

	/** The music of the media store matching the selection, by title; null without a cursor. */
	private static List<SongItem> query(String selection, String[] args) {
		ContentResolver resolver = WAApplication.instance.getContentResolver();
		// Rows whose IS_MUSIC is 0 are always left out; an extra selection is joined after this
		// with "and".
		String where = MediaStore.Audio.Media.IS_MUSIC + "!=0";
		if (selection != null) {
			where = where + " and " + selection;
		}
		Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_COLUMNS, where, args,
				MediaStore.Audio.Media.TITLE);
		if (cursor == null) {
			return null;
		}
		// The host prefix is built once per query from DeviceIdUtils.getDeviceId and org.a.a.h.a.
		// Songs already read keep the prefix they were built with.
		String host = "http://" + DeviceIdUtils.getDeviceId(WAApplication.instance) + ":" + org.a.a.h.a;
		List<SongItem> songs = new ArrayList<SongItem>();
		// finally closes the cursor even when reading a row throws.
		try {
			while (cursor.moveToNext()) {
				FolderItem song = new FolderItem();
				song.id = cursor.getLong(0);
				song.songId = song.id;
				song.title = text(cursor, 1);
				song.artist = text(cursor, 2);
				song.singerId = cursor.getLong(3);
				song.album = text(cursor, 4);
				song.albumId = cursor.getLong(5);
				song.duration = cursor.getLong(6);
				song.filePath = text(cursor, 7);
				// Uri.encode also escapes '/', so Music/A/01.mp3 becomes the single segment
				// Music%2FA%2F01.mp3.
				song.playUri = host + "/audio-item-" + Uri.encode(song.filePath);
				song.sourceType = org.teleal.cling.support.c.a.f.a_2.b;
				songs.add(song);
			}
		} finally {
			cursor.close();
		}
		return songs;
	}

	private static String text(Cursor cursor, int column) {
		// getString gives null for a null column; text turns that into an empty string so the
		// fields are never null.
		String value = cursor.getString(column);
		return value == null ? "" : value;
	}

	/** One row per artist, with the artist's number of songs, in the order first met. */
	private static List<SongItem> groupByArtist(List<SongItem> songs) {
		// Keyed by artist name, so two artists with the same name merge and the first song's
		// singerId is kept. LinkedHashMap keeps the order of first appearance, which is the
		// query's title order.
		Map<String, LocalMusicItem> artists = new LinkedHashMap<String, LocalMusicItem>();
		for (SongItem song : songs) {
			LocalMusicItem artist = artists.get(song.artist);
			if (artist == null) {
				artist = new LocalMusicItem();
				artist.artist = song.artist;
				artist.singerId = song.singerId;
				artists.put(song.artist, artist);
			}
			// trackCount is set again after every increment, so both counts end equal: three songs
			// give 3 and 3.
			artist.songCount++;
			artist.trackCount = artist.songCount;
		}
		return new ArrayList<SongItem>(artists.values());
	}

	/** One row per album, with its artist and number of songs, in the order first met. */
	private static List<SongItem> groupByAlbum(List<SongItem> songs) {
		// Keyed by albumId, unlike loadByAlbum, which matches by name; each row keeps the artist
		// of the album's first song.
		Map<Long, SongItem> albums = new LinkedHashMap<Long, SongItem>();
		for (SongItem song : songs) {
			SongItem album = albums.get(song.albumId);
			if (album == null) {
				album = new SongItem();
				album.album = song.album;
				album.albumId = song.albumId;
				album.artist = song.artist;
				// The first song's title and length, by which AlbumArtHelper finds the album's art.
				album.title = song.title;
				album.duration = song.duration;
				albums.put(song.albumId, album);
			}
			album.trackCount++;
		}
		return new ArrayList<SongItem>(albums.values());
	}
}
