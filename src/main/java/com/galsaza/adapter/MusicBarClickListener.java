/*
 * Sends each tap to exactly one MusicBarListener method, testing in a fixed order. ALL_SONGS and
 * UPNP_SERVER rows go to their own callbacks whatever their count. Every other kind with count 0
 * goes to onEmptyItemClick before its kind is looked at.
 */
package com.galsaza.adapter;

import android.view.View;

import com.galsaza.model.MusicBarItem;
import com.galsaza.model.MusicBarType;

/**
 * Hands a tapped row of the My Music page to the adapter's listener by the row's kind. A row
 * whose songs are counted and found to be none goes to onEmptyItemClick.
 */
final class MusicBarClickListener implements View.OnClickListener {
	final MusicBarAdapter owner;
	final MusicBarItem item;

	MusicBarClickListener(MusicBarAdapter owner, MusicBarItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// The listener is read at click time; when none is set, the tap is dropped.
		MusicBarListener listener = owner.listener;
		if (listener == null) {
			return;
		}
		if (item.type == MusicBarType.ALL_SONGS) {
			listener.onAllSongsClick();
		} else if (item.type == MusicBarType.UPNP_SERVER) {
			listener.onUpnpServersClick();
		} else if (item.count == 0) {
			listener.onEmptyItemClick(item);
		} else if (item.type == MusicBarType.PHONE) {
			listener.onSearchClick();
		} else if (item.type == MusicBarType.RECENTLY_PLAYED) {
			listener.onLastPlayedClick();
		} else if (item.type == MusicBarType.PLAYLIST) {
			listener.onPlaylistClick(item);
		} else {
			// Any kind not tested above falls through to onQueueClick.
			listener.onQueueClick(item);
		}
	}
}
