/*
 * Links the session setup started by PlaylistLoader.load to the page: on success fetch reads the
 * favourites (null keyword) or the search results, and on failure the page shows its failure text.
 */
package com.galsaza.view.pagesmsccontent.vtuner;

import com.galsaza.action.vtuner.ResultCallback;

/**
 * Once the speaker's vTuner session is set up, reads the list the page asked for.
 */
final class SessionCallback implements ResultCallback {
	final VTunerFragment page;
	/** The search words; null for the favourites. */
	final String keyword;

	SessionCallback(VTunerFragment page, String keyword) {
		this.page = page;
		this.keyword = keyword;
	}

	@Override
	public final void onSuccess() {
		page.fetch(keyword);
	}

	@Override
	public final void onFailure() {
		page.showFailure();
	}
}
