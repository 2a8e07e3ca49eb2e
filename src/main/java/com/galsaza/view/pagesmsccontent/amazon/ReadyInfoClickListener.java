/*
 * One listener serves every button. The static AlexaReadyInfoFragment.handleClick gets the
 * fragment and the clicked view and tells the buttons apart.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.View;

/**
 * Hands the clicks of the Alexa ready page's buttons to the page.
 */
final class ReadyInfoClickListener implements View.OnClickListener {
    final AlexaReadyInfoFragment fragment;

    ReadyInfoClickListener(AlexaReadyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AlexaReadyInfoFragment.handleClick(fragment, view);
    }
}
