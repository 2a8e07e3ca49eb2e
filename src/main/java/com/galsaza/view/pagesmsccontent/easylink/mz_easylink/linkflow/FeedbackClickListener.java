/*
 * Starts FeedbackActivity with a plain intent built from the help fragment's activity. Launching
 * through the fragment means the click only works while the fragment is attached.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.Intent;
import android.view.View;

import com.galsaza.view.pagesmsccontent.FeedbackActivity;

/**
 * Opens the feedback page from the help page.
 */
final class FeedbackClickListener implements View.OnClickListener {
    final HelpFragment fragment;

    FeedbackClickListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), FeedbackActivity.class));
    }
}
