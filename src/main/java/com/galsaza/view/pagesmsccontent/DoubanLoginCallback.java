/*
 * Handles the answer to the menu's Douban query through MenuSourceCallback. Any reply, whatever
 * its map holds, only closes the waiting dialog, and a failure also shows the retry toast.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.service.callback.ResultCallback;

import java.util.Map;

/**
 * The menu's Douban row: the speaker's answer about its Douban user ends the wait; no answer
 * tells the user to retry. The row was chosen before the query; the app has no Douban page to
 * open.
 */
final class DoubanLoginCallback extends MenuSourceCallback implements ResultCallback {
	DoubanLoginCallback(MenuFragment owner) {
		super(owner);
	}

	@Override
	public void onSuccess(Map map) {
		endWait();
	}

	@Override
	public void onFailure(Throwable error) {
		showRetry();
	}
}
