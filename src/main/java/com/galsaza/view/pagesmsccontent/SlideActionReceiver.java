/*
 * Routes three broadcast actions to the bottom player fragment by exact action string, and ignores
 * any other action. Each action works through static helpers of BottomPlayFragment, given this
 * receiver's fragment or its activity.
 */
package com.galsaza.view.pagesmsccontent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts to the bottom player: "expand slide" slides the player up, "expand slide and
 * navigate middle" also brings the content page (1) to the front, and "ct header alias" shows
 * the current speaker's name again.
 */
final class SlideActionReceiver extends BroadcastReceiver {
	final BottomPlayFragment owner;

	SlideActionReceiver(BottomPlayFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("expand slide".equals(action)) {
			BottomPlayFragment.setPanelExpanded(owner.getActivity(), true);
		} else if ("expand slide and navigate middle".equals(action)) {
			// The page switch applies only inside the pagers activity; elsewhere, or with no
			// activity, the panel still expands.
			if (owner.getActivity() instanceof MusicContentPagersActivity) {
				((MusicContentPagersActivity) owner.getActivity()).showPage(1);
			}
			BottomPlayFragment.setPanelExpanded(owner.getActivity(), true);
		} else if ("ct header alias".equals(action)) {
			BottomPlayFragment.updateDeviceName(owner);
		}
	}
}
