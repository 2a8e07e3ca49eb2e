/*
 * Turns a list's scroll-state changes into three abstract hooks for subclasses to fill in.
 * onScroll is left empty, so per-frame movement is ignored and only state changes count.
 */
package com.galsaza.adapter;

import android.widget.AbsListView;

/**
 * Follows a list's scrolling: while it moves, onScrolling; once it rests, onScrollStopped and
 * then onItemVisible for each row on screen, so their images can be loaded.
 */
public abstract class AbstractScrollListener implements AbsListView.OnScrollListener {

	public abstract void onItemVisible(AbsListView view, int position);

	public abstract void onScrolling(int position);

	public abstract void onScrollStopped(int scrollState);

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// onScrollStopped runs before the per-row calls, so a subclass can clear its scrolling
			// state before rows are asked to load.
			onScrollStopped(scrollState);
			int first = view.getFirstVisiblePosition();
			int last = view.getLastVisiblePosition();
			// The loop runs from the first to the last visible position, both included.
			for (int i = first; i <= last; i++) {
				onItemVisible(view, i);
			}
		} else {
			// Touch scrolling and flinging both land here, each with the current first visible
			// position.
			onScrolling(view.getFirstVisiblePosition());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
