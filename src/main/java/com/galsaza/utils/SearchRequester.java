/*
 * Bridges OnlineMusicApi's callback search to a Handler. The listener turns album entries into
 * songs and posts them, so the result arrives as a message on the Handler's thread.
 */
package com.galsaza.utils;

import android.os.Handler;

import com.galsaza.action.online.OnlineMusicApi;
import com.galsaza.action.online.SongPageListener;
import com.galsaza.model.AlbumEntry;
import com.galsaza.model.SongItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Searches the online catalogue's songs for a keyword and hands the songs found to a handler as
 * message 1 (an empty list when none was found or the search failed). Call it from the main
 * thread.
 */
public final class SearchRequester {

	/** The message the handler gets with the songs found. */
	public static final int MSG_RESULT = 1;

	private SearchRequester() {
	}

	/** params carry the keyword as q and may carry the page. */
	public static void request(final Handler handler, List<NameValuePair> params) {
		OnlineMusicApi.searchSongs(params, new SongPageListener() {
			@Override
			public void onFailure() {
				// A failure still posts a message, so the receiver always hears back exactly once.
				handler.obtainMessage(MSG_RESULT, new ArrayList<SongItem>()).sendToTarget();
			}

			@Override
			public void onSuccess(List<AlbumEntry> items, int totalCount, int pageCount) {
				List<SongItem> songs = new ArrayList<SongItem>();
				for (AlbumEntry entry : items) {
					// Entries that give no song are skipped, so the list can be shorter than
					// items.
					SongItem song = AlbumEntry.toMusicTrack(entry);
					if (song != null) {
						// The entry's album art becomes the song's cover.
						song.coverUrl = entry.albumArtUri;
						songs.add(song);
					}
				}
				handler.obtainMessage(MSG_RESULT, songs).sendToTarget();
			}
		});
	}
}
