/*
 * Starts the whole recent list playing from the tapped position, queued under RECENT_QUEUE, then
 * shows the play view. The list passed on is SongListUtils.copy of the adapter's songs rather than
 * the adapter's list, and position indexes into it unchanged.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import com.galsaza.adapter.OnHistoryMoreListener;
import com.galsaza.model.SongItem;
import com.galsaza.service.PlayQueueService;
import com.galsaza.utils.SongListUtils;
import com.galsaza.view.pagesmsccontent.NavigationHelper;

import java.util.List;

/**
 * A tapped recently played song plays with the list from it on.
 */
final class RecentSongClickListener implements OnHistoryMoreListener {
	/** The name the recently played list is queued under. */
	static final String RECENT_QUEUE = "RecentlyQueue";

	final RecentPlayFragment fragment;

	RecentSongClickListener(RecentPlayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onMoreClick(int position, List<SongItem> songs) {
		org.teleal.cling.support.c.a.b.e.a_2 sourceInfo = new org.teleal.cling.support.c.a.b.e.a_2();
		sourceInfo.b = RECENT_QUEUE;
		sourceInfo.c = RECENT_QUEUE;
		sourceInfo.d = "";
		sourceInfo.j = false;
		PlayQueueService.play(sourceInfo, SongListUtils.copy(songs), position, new Object[0]);
		NavigationHelper.setPlayViewVisible(fragment.getActivity(), true);
	}
}
