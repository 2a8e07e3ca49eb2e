/*
 * Back-button handler built for either an activity or a fragment. On a click it calls
 * onBackPressed on that activity, or on whatever activity the fragment is attached to at that
 * moment.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The back button of the settings screen and of the pages it opens: it does what the phone's Back
 * does, so a page goes back to the screen below it and the screen itself closes.
 */
final class BackClickListener implements View.OnClickListener {
    final FragmentActivity activity;
    /**
     * Exactly one of activity and fragment is set, depending on which constructor was used.
     */
    final Fragment fragment;

    BackClickListener(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    BackClickListener(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The fragment's activity is looked up at click time; a detached fragment gives null, and
        // the click is then ignored.
        FragmentActivity act = fragment != null ? fragment.getActivity() : activity;
        if (act != null) {
            act.onBackPressed();
        }
    }
}
