/*
 * Defers the mini bar's blurred-background redraw for one player event: it holds the fragment and
 * the event, so the static update can run later on whichever thread runs it.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.model.event.PlayerEvent;

/**
 * Puts the blurred cover of the event behind the mini bar.
 */
final class BlurBgRunnable implements Runnable {
	final PlayerMiniBarFragment owner;
	final PlayerEvent event;

	BlurBgRunnable(PlayerMiniBarFragment fragment, PlayerEvent playerEvent) {
		owner = fragment;
		event = playerEvent;
	}

	@Override
	public final void run() {
		PlayerMiniBarFragment.updateBlurBackground(owner, event);
	}
}
