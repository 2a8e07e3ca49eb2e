/*
 * Back-button handler for a MusicEditFragment that calls onBackPressed on the fragment's current
 * activity.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The back button of the source list: as the phone's Back, it leaves the list, whose view teardown
 * saves it.
 */
final class MusicEditBackClickListener implements View.OnClickListener {
    final MusicEditFragment fragment;

    MusicEditBackClickListener(MusicEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        // A fragment that is not attached has no activity, and the click then does nothing.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
