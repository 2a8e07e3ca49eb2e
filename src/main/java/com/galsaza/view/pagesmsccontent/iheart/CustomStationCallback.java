/*
 * Waits for the API's answer to a custom station request; a string answer becomes the station's id
 * before the page plays it.
 */
package com.galsaza.view.pagesmsccontent.iheart;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.iheart.station.StationItem;
import com.galsaza.utils.http.ApiCallback;

/**
 * Plays the custom station the web API created, once it has its id.
 */
final class CustomStationCallback extends ApiCallback {
	final IHeartSearchFragment page;
	final StationItem station;

	CustomStationCallback(IHeartSearchFragment page, StationItem station) {
		this.page = page;
		this.station = station;
	}

	@Override
	public final void onSuccess(Object result) {
		// A null answer is handled as a failure, so the user sees the sign-in toast instead of a
		// station with no id being played.
		if (result == null) {
			onFailure(null);
			return;
		}
		station.stationId = (String) result;
		page.play(station);
	}

	@Override
	public final void onFailure(Exception error) {
		if (page.getActivity() != null) {
			WAApplication.instance.showToast(page.getActivity(), page.getString(R.string.iheart_sign_in_first));
		}
	}
}
