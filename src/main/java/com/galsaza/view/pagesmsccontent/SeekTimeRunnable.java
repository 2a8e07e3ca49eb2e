/*
 * Scales the song's elapsed time onto the mini bar's progress bar on a 0 to 1000 scale, doing
 * nothing while the bar or the status is missing.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.model.PlayStatus;

/**
 * Moves the mini bar's progress to the current position of the song.
 */
final class SeekTimeRunnable implements Runnable {
	final PlayerMiniBarFragment owner;

	SeekTimeRunnable(PlayerMiniBarFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void run() {
		PlayStatus status = PlayerMiniBarFragment.getCurrentPlayInfo();
		if (owner.progressBar != null && status != null) {
			// Both times are in seconds; a song of unknown length shows no progress.
			long total = status.getTotalTime();
			owner.progressBar.setMax(1000);
			// For example, 30 of 120 seconds gives 30000 / 120 = 250, a quarter of the bar.
			owner.progressBar.setProgress(total > 0 ? (int) (status.getTickTime() * 1000 / total) : 0);
		}
	}
}
