/*
 * Reports how a favourite add or remove request went, with a toast chosen by the added flag; on
 * success a my-stations page also reloads its lists so the change shows.
 */
package com.galsaza.view.pagesmsccontent.iheart;

import android.support.v4.app.Fragment;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.http.ApiCallback;

/**
 * Tells how adding or removing a favourite station went; a page of the user's stations then
 * reads them again.
 */
final class FavoriteChangeCallback extends ApiCallback {
	final Fragment page;
	final boolean added;

	FavoriteChangeCallback(Fragment page, boolean added) {
		this.page = page;
		this.added = added;
	}

	@Override
	public final void onSuccess(Object result) {
		// The page may be detached by the time the answer arrives; without an activity there is
		// nothing to toast on or reload.
		if (page.getActivity() == null) {
			return;
		}
		WAApplication.instance.showToast(page.getActivity(),
				page.getString(added ? R.string.ihr_addfavorite_success : R.string.iheart_favorite_removed));
		if (page instanceof IHeartMyStationsFragment) {
			((IHeartMyStationsFragment) page).load();
		}
	}

	@Override
	public final void onFailure(Exception error) {
		if (page.getActivity() != null) {
			WAApplication.instance.showToast(page.getActivity(),
					page.getString(added ? R.string.ihr_addfavorite_fail : R.string.iheart_favorite_not_removed));
		}
	}
}
