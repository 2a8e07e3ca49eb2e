/*
 * Handles the reply to the request sent by VTunerFragment.fetch by parsing it with parseStations
 * and passing the list to the page; a failed request and an unparsable reply both show the failure
 * text.
 */
package com.galsaza.view.pagesmsccontent.vtuner;

import com.galsaza.network.HttpResponseHandler;

/**
 * Reads a vTuner station list into the page.
 */
final class StationListHandler extends HttpResponseHandler {
	final VTunerFragment page;

	StationListHandler(VTunerFragment page) {
		this.page = page;
	}

	@Override
	public final void onSuccess(String content) {
		try {
			page.showStations(VTunerFragment.parseStations(content));
		} catch (Exception e) {
			page.showFailure();
		}
	}

	@Override
	public final void onFailure(Throwable error) {
		page.showFailure();
	}
}
