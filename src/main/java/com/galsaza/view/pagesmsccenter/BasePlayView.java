package com.galsaza.view.pagesmsccenter;

/**
 * The base of the full-screen play views (the general ones, iHeartRadio and Alexa), which the
 * bottom panel swaps for each other by the source that plays. They share the cover state of
 * {@link BaseImageFragment}, and each has a volume bar that its timers and receivers close.
 */
public abstract class BasePlayView extends BaseImageFragment {

    /** Closes the volume bar if it is open. */
    abstract void hideVolumeBar();
}
