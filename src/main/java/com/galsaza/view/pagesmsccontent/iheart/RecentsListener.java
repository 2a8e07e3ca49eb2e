/*
 * First step of a my-stations load: the recent stations go into the page's adapter, and only then
 * are the favourites requested, so a failed recents read leaves the favourites unread.
 */
package com.galsaza.view.pagesmsccontent.iheart;

import com.galsaza.action.iheart2.IHeartApi;
import com.galsaza.action.iheart2.ListListener;
import com.galsaza.model.iheart.station.StationItem;

import java.util.List;

/**
 * Keeps the recent stations for the page, then asks for the favourites.
 */
final class RecentsListener implements ListListener<StationItem> {
	final IHeartMyStationsFragment page;

	RecentsListener(IHeartMyStationsFragment page) {
		this.page = page;
	}

	@Override
	public final void onFailure() {
		page.showFailure();
	}

	@Override
	public final void onSuccess(List<StationItem> items, boolean loadMore) {
		page.adapter.setRecents(items);
		IHeartApi.getFavorites(IHeartFragment.currentUuid(), false, new FavoritesListener(page));
	}
}
