/*
 * Reports how a favourite add or remove request for VTunerFragment ended: a toast names the
 * outcome, and after a successful removal the favourites are read again so the removed station
 * leaves the list.
 */
package com.galsaza.view.pagesmsccontent.vtuner;

import com.galsaza.KaYo.R;
import com.galsaza.action.vtuner.ResultCallback;
import com.galsaza.app.WAApplication;

/**
 * Tells how adding or removing a favourite went; the favourites are read again after a removal.
 */
final class FavoriteResultCallback implements ResultCallback {
	final VTunerFragment page;
	final boolean added;

	FavoriteResultCallback(VTunerFragment page, boolean added) {
		this.page = page;
		this.added = added;
	}

	@Override
	public final void onSuccess() {
		// The reply may come after the page has left its activity; then there is nothing to show
		// or reload.
		if (page.getActivity() == null) {
			return;
		}
		WAApplication.instance.showToast(page.getActivity(), page.getString(added ? R.string.collect_msc_ok : R.string.collect_msc_none));
		// Only a removal changes the favourites on show; an added station came from search
		// results.
		if (!added) {
			page.loadFavorites();
		}
	}

	@Override
	public final void onFailure() {
		if (page.getActivity() != null) {
			WAApplication.instance.showToast(page.getActivity(), page.getString(R.string.collect_msc_disable));
		}
	}
}
