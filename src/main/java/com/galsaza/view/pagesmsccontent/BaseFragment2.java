package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments of the main pages that look up their views, bind their listeners and
 * apply the theme colours in separate steps.
 */
public abstract class BaseFragment2 extends Fragment {

	/** Looks up the views of the inflated root. */
	public abstract void initViews();

	/** Sets the click and other listeners on the views found by initViews. */
	public abstract void bindListeners();

	/** Applies the colours of the current theme; the default look needs nothing. */
	public void applyTheme() {
	}
}
