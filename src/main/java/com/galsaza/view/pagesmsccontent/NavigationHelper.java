/*
 * Holds static state and forwarding calls for pages outside BottomPlayFragment. The two flags are
 * plain static fields that any code may read or write, and both actions delegate to
 * BottomPlayFragment's static methods with the given activity.
 */
package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.FragmentActivity;

import com.galsaza.model.PlayStatus;

/**
 * Shows or hides the sliding player of the main pages and swaps its play view, for pages that
 * are not the bottom player itself.
 */
public final class NavigationHelper {
	/** True while the player panel is collapsed; the panel listener keeps it up to date. */
	public static boolean playViewHidden = true;
	/** True while an Alexa page is on screen in the main pages. */
	public static boolean alexaPageVisible = false;

	private NavigationHelper() {
	}

	public static void setAlexaPageVisible(boolean visible) {
		alexaPageVisible = visible;
	}

	/**
	 * Slides the player panel up (visible) or down.
	 */
	public static void setPlayViewVisible(FragmentActivity activity, boolean visible) {
		// True expands the panel and false collapses it; playViewHidden is left for the panel
		// listener to update.
		BottomPlayFragment.setPanelExpanded(activity, visible);
	}

	/**
	 * Puts the play view that fits the current source into the player panel.
	 */
	public static void switchPlayView(FragmentActivity activity, PlayStatus playStatus) {
		BottomPlayFragment.switchPlayView(activity, playStatus);
	}
}
