/*
 * Records the album area's height from the first global layout pass and passes it once to
 * IHeartRadioPlayView.setLayoutHeight.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.ViewTreeObserver;

final class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    LayoutHeightListener(IHeartRadioPlayView ihradioplayview) {
        owner = ihradioplayview;
        // -1 marks the height as not yet measured. Any real height, even 0, replaces it, so later
        // layout passes are ignored: a first measure of 0 stays 0.
        height = -1;
    }

    int height;
    final IHeartRadioPlayView owner;

    @Override
    public final void onGlobalLayout() {
        // the height is measured only once
        if (height == -1) {
            height = owner.albumBox.getHeight();
            IHeartRadioPlayView.setLayoutHeight(owner, height);
        }
    }
}
