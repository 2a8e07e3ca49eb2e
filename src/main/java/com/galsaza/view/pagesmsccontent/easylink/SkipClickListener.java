/*
 * Calls ZipCodeFragment.applyDeviceLocation with the page's device, then closes the host activity.
 */
package com.galsaza.view.pagesmsccontent.easylink;

import android.view.View;

/**
 * Skip on the zip-code page: the speaker keeps no weather location and the setup goes on as after
 * a saved one.
 */
final class SkipClickListener implements View.OnClickListener {
    final ZipCodeFragment owner;

    SkipClickListener(ZipCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.applyDeviceLocation(owner.device);
        // When the fragment is already detached, only the location call takes effect.
        if (owner.getActivity() != null) {
            owner.getActivity().finish();
        }
    }
}
