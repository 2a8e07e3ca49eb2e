/*
 * A plain holder handed from one Alexa page to the next; both fields are public and set by whoever
 * opens a page.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.model.DeviceInfo;

/**
 * What an Alexa page is opened for: the speaker, and the container the Alexa pages replace one
 * another in (R.id.vfrag in the main pages, R.id.vlink_add_frame in the add-speaker flow).
 */
public final class AmazonFragmentArgs {
    public DeviceInfo deviceItem = null;
    /**
     * Stays 0 until the opener sets it.
     */
    public int containerId = 0;
}
