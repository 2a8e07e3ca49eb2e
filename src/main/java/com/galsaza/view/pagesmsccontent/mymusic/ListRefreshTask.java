/*
 * Built with a list, it replaces the adapter's contents; the one-argument form only redraws what
 * is already there. The empty view is updated only once the page has a rootView, so a run before
 * the view exists changes just the adapter.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import com.galsaza.model.FolderItem;

import java.util.List;

/**
 * Shows a media server folder's entries, when given, and redraws the list; an empty folder shows
 * the empty view.
 */
final class ListRefreshTask implements Runnable {
	final DeviceDetailFragment fragment;
	final List<FolderItem> entries;

	ListRefreshTask(DeviceDetailFragment fragment) {
		this(fragment, null);
	}

	ListRefreshTask(DeviceDetailFragment fragment, List<FolderItem> entries) {
		this.fragment = fragment;
		this.entries = entries;
	}

	@Override
	public final void run() {
		if (entries != null) {
			fragment.adapter.clear();
			fragment.adapter.addAll(entries);
		}
		fragment.adapter.notifyDataSetChanged();
		if (fragment.rootView != null) {
			fragment.showEmptyView(fragment.rootView, fragment.adapter.getCount() == 0);
		}
	}
}
