/*
 * Handles the two buttons on the login-failed screen. Each one replaces the fragment in container
 * loginState.current and carries the same login state forward. The primary button returns to
 * DuerosLoginFragment to log in again. The secondary one restarts the token request with a fresh
 * LoginRequestFragment.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import android.view.View;

import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class LoginFailedClickListener implements View.OnClickListener {
    final LoginFailedFragment owner;

    @Override
    public final void onClick(View v) {
        if (v == owner.primaryButton) {
            DuerosLoginFragment frag = new DuerosLoginFragment();
            frag.setLoginParams(owner.loginState);
            // Only tokenInfo goes to the login fragment; tokenResponse is not passed on this path.
            frag.duerosConfig = owner.tokenInfo;
            FragmentNavigator.replaceFragment(owner.getActivity(), owner.loginState.current, frag, false);
        } else if (v == owner.secondaryButton) {
            LoginRequestFragment frag = new LoginRequestFragment();
            frag.loginState = this.owner.loginState;
            frag.tokenInfo = this.owner.tokenInfo;
            frag.tokenResponse = this.owner.tokenResponse;
            FragmentNavigator.replaceFragment(owner.getActivity(), owner.loginState.current, frag, false);
        }
    }

    LoginFailedClickListener(LoginFailedFragment owner) {
        this.owner = owner;
    }
}
