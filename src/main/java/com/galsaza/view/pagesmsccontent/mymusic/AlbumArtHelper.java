/*
 * Looks up a song's album art path in the device media store and turns it into an HTTP URL built
 * from the device ID and a relative path. fillAlbumInfo matches the song by title and duration to
 * find its album ID, then reads that album's art column. getArtUrl registers the file with
 * FileUtils and builds the URL. Both lookups run under a lock on the class, so concurrent callers
 * query one at a time.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.galsaza.app.WAApplication;
import com.galsaza.model.SongItem;
import com.galsaza.utils.DeviceIdUtils;
import com.galsaza.utils.FileUtils;
import com.galsaza.view.alarm.util.StringUtils;


/**
 * album art
 *
 */
public final class AlbumArtHelper {

	/**
	 * Returns null for a null song or an empty title. Otherwise it fills in and returns the same
	 * song object, setting albumId to 0 and coverUrl to empty when nothing matches. Exceptions are
	 * printed, and the partly filled song is still returned.
	 */
	private static SongItem fillAlbumInfo (SongItem song){
		if (song == null) {
			return null;
		}
		if (TextUtils.isEmpty(song.title)) {
			return null;
		}
		synchronized (AlbumArtHelper.class) {
			try {
				long albumId = 0L;
				String str[] = new String[]{MediaStore.Audio.Media.ALBUM_ID};
				String[] args = {song.title, String.valueOf(song.duration)};
				// Placeholders carry the title and duration, so a title containing quotes needs no
				// escaping.
				Cursor cur = WAApplication.instance.getApplicationContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, str, "title=? and duration=?", args, "title_key");
				if (cur != null) {
					if (cur.getCount() > 0 && cur.getColumnCount() > 0) {
						cur.moveToFirst();
						albumId = Long.parseLong(cur.getString(0));
					}
					cur.close();
				}
				song.albumId = albumId;
				
				String albumArtUrl = "";
				String STR[] = new String[]{ MediaStore.Audio.Albums.ALBUM_ART };
				Cursor CUR = WAApplication.instance.getApplicationContext().getContentResolver().query(
						Uri.parse("content://media/external/audio/albums/" + Long.toString(albumId)), STR, null, null, null);
				if (CUR != null) {
					if (CUR.getCount() > 0 && CUR.getColumnCount() > 0) {
						CUR.moveToNext();
						albumArtUrl = CUR.getString(0);
					}
					CUR.close();
				}
				song.coverUrl = albumArtUrl;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return song;
		}
	}
	
	public static int counter = 0;
	
	public static String getArtUrl(SongItem song) {
		song = fillAlbumInfo(song);
		if (song == null) return "";

		if (!StringUtils.isEmpty(song.coverUrl)) {
			FileUtils.init(WAApplication.instance.getApplicationContext());

            if (FileUtils.getFile(song.coverUrl) == null) {
                FileUtils.createFile(song.coverUrl);
            }

			String relativePath = FileUtils.getRelativePath(song.coverUrl);
			String deviceId = DeviceIdUtils.getDeviceId(WAApplication.instance);
			String urlPrefix = "";

			if (!StringUtils.isEmpty(relativePath)) {
				StringBuffer sb = new StringBuffer();
				if (!relativePath.startsWith("http://")) {
					sb.append("http://");
					sb.append(deviceId + ":" + org.a.a.h.a);
					sb.append(relativePath);
				}
				urlPrefix = sb.toString();
			}
			song.coverUrl = urlPrefix;
		}
		return song.coverUrl == null ? "" : song.coverUrl;
	}
}
