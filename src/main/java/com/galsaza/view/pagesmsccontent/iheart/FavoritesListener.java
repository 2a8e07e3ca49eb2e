/*
 * Hands the favourites answer, the second request of a my-stations load, to the page; a failure
 * shows the sign-in message, and the paging flag is ignored.
 */
package com.galsaza.view.pagesmsccontent.iheart;

import com.galsaza.action.iheart2.ListListener;
import com.galsaza.model.iheart.station.StationItem;

import java.util.List;

/**
 * Shows the favourite stations on the page.
 */
final class FavoritesListener implements ListListener<StationItem> {
	final IHeartMyStationsFragment page;

	FavoritesListener(IHeartMyStationsFragment page) {
		this.page = page;
	}

	@Override
	public final void onFailure() {
		page.showFailure();
	}

	@Override
	public final void onSuccess(List<StationItem> items, boolean loadMore) {
		page.showFavorites(items);
	}
}
