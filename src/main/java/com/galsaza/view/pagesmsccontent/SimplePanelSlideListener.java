/*
 * Empty implementation of the sliding panel's five callbacks, so a listener passed to
 * setPanelSlideListener need only fill in the events it cares about.
 */
package com.galsaza.view.pagesmsccontent;

import android.view.View;

/**
 * A panel listener that does nothing; subclasses override only the callbacks they need.
 */
public class SimplePanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
	@Override
	public void onPanelSlide(View panel, float slideOffset) {
	}

	@Override
	public void onPanelCollapsed(View panel) {
	}

	@Override
	public void onPanelExpanded(View panel) {
	}

	@Override
	public void onPanelAnchored(View panel) {
	}

	@Override
	public void onPanelHidden(View panel) {
	}
}
