/*
 * Back goes through the same AlexaLoginFragment.handleLoginFailure path as a failed sign-in, so
 * both end alike.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.View;

/**
 * The back button of the Amazon login page: leaves the sign-in for the ready page.
 */
final class LoginBackClickListener implements View.OnClickListener {
    final AlexaLoginFragment fragment;

    LoginBackClickListener(AlexaLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AlexaLoginFragment.handleLoginFailure(fragment);
    }
}
