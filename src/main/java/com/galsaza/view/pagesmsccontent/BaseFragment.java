package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the voice-service pages (Alexa, DuerOS): they look up their views, bind their listeners,
 * apply the theme colours and style the page's header in separate steps, which each page overrides
 * as it needs. The default look needs nothing.
 */
public class BaseFragment extends Fragment {

	/** Looks up the views of the inflated root. */
	public void initViews() {
	}

	/** Looks up the views of the inflated root (the DuerOS pages' name for it). */
	public void bindViews() {
	}

	/** Sets the click and other listeners on the views found. */
	public void bindListeners() {
	}

	/** Applies the colours of the current theme. */
	public void applyTheme() {
	}

	/** Styles the page's root and header (R.id.vheader with its back button and title). */
	public void applyHeaderStyle(View rootView) {
	}
}
