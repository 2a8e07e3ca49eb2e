package com.galsaza.view.pagesmsccontent;

import android.view.View;

/**
 * Handles taps on the mini player bar: its play button and the bar itself.
 */
interface PlayerClickListener extends View.OnClickListener {
}
