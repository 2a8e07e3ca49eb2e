package com.galsaza.view.pagesmsccontent;

/**
 * An enumeration representing all of the possible panel states.
 */
public enum PanelState {
    EXPANDED,
    COLLAPSED,
    ANCHORED,
    HIDDEN,
    DRAGGING
}
