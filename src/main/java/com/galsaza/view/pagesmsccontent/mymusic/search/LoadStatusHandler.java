/*
 * Receives the messages sent by the song, artist and album search tasks. The value of what picks
 * the section: 0 for songs, 1 for artists, 2 for albums. arg1 is the visibility of that section's
 * more row, and arg2 is its match count.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galsaza.KaYo.R;

final class LoadStatusHandler extends Handler {
	final MusicSearchFragment fragment;
	
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			break;
		case 0:
			// Each page counter only grows here. The binding step below waits until all three
			// counters have grown at least once.
			fragment.songPage++;
			fragment.rootView.findViewById(R.id.rl_song_more).setVisibility(message.arg1);
			// The more button shows only when there are more than three matches, the preview size.
			// With arg2 = 4 it becomes visible; with 3 it stays gone.
			fragment.songMore.setVisibility(message.arg2 > 3 ? View.VISIBLE : View.GONE);
			break;

		case 1:
			fragment.artistPage++;
			fragment.rootView.findViewById(R.id.rl_artist_more).setVisibility(message.arg1);
			fragment.artistMore.setVisibility(message.arg2 > 3 ? View.VISIBLE : View.GONE);
			break;

		case 2:
			fragment.albumPage++;
			fragment.rootView.findViewById(R.id.rl_album_more).setVisibility(message.arg1);
			fragment.albumMore.setVisibility(message.arg2 > 3 ? View.VISIBLE : View.GONE);
			break;
		}
		// once songs, artists and albums have all reported, refresh the sections
		if (fragment.songPage > 0 && fragment.artistPage > 0 && fragment.albumPage > 0) {
			MusicSearchFragment.resetPaging(fragment);
			MusicSearchFragment.bindSongs(fragment);
			MusicSearchFragment.bindArtists(fragment);
			MusicSearchFragment.bindAlbums(fragment);
		}
	}
	
	LoadStatusHandler(MusicSearchFragment paramMusicSearchFragment) {
		this.fragment = paramMusicSearchFragment;
	}
}
