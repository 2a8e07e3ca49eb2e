/*
 * Plays from the tapped row in one of two ways. The USBDiskQueue folder is played from the queue
 * of that name by position. Any other folder is copied from FavoriteManager and started as a new
 * queue under MyFavouriteQueue. Both paths then show the playing view.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import com.galsaza.adapter.PositionListener;
import com.galsaza.model.SongItem;
import com.galsaza.service.PlayQueueService;
import com.galsaza.utils.SongListUtils;

import java.util.List;

/**
 * A tapped row of a music folder's page: the folder plays on the speaker from that song.
 */
final class SongMoreListener implements PositionListener {
	final MyMusicDetailFragment fragment;

	SongMoreListener(MyMusicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPositionClick(int position) {
		if (fragment.queueName.equals("USBDiskQueue")) {
			// The songs of the speaker's disk or card are its own queue: it plays them from there.
			PlayQueueService.playQueueItem(fragment.queueName, position);
			MyMusicDetailFragment.showPlayingView(fragment);
			return;
		}
		// position indexes the folder's songs as they are read here, so it must match the row
		// order the page shows.
		List<SongItem> songs = SongListUtils.copy(fragment.queueManager.getQueueSongs(fragment.queueName));
		org.teleal.cling.support.c.a.b.e.a_2 sourceInfo = new org.teleal.cling.support.c.a.b.e.a_2();
		sourceInfo.b = "MyFavouriteQueue";
		sourceInfo.c = "MyFavouriteQueue";
		sourceInfo.d = "";
		sourceInfo.j = false;
		PlayQueueService.play(sourceInfo, songs, position, new Object[0]);
		MyMusicDetailFragment.showPlayingView(fragment);
	}
}
