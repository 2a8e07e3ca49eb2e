/*
 * Ends both pull gestures for the second search fragment. Refresh and load-more are marked
 * complete at once, so neither loads any data.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.OnRefreshListener;
import com.PullToRefreshLayout;

final class PullRefreshListener implements OnRefreshListener {
	final MusicSearchFragment2 fragment;
	
	@Override
	public final void onRefresh(PullToRefreshLayout refreshLayout) {
		refreshLayout.refreshCompleted();
	}
	
	@Override
	public final void onLoadMore(PullToRefreshLayout refreshLayout) {
		refreshLayout.loadmoreCompleted();
	}
	
	PullRefreshListener(MusicSearchFragment2 paramMusicSearchFragment2) {
		this.fragment = paramMusicSearchFragment2;
	}
}
