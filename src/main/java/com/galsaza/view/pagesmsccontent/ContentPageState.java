package com.galsaza.view.pagesmsccontent;

/**
 * State of the content page shared with other screens.
 */
public final class ContentPageState {
    /** Set when the speakers' groups changed, so that the content page loads its rows again. */
    public static boolean needRefresh = false;
}
