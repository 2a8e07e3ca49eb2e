/*
 * Replaces the request screen with a LoginSuccessFragment in container loginState.current and
 * carries over the login state and token objects. CheckLoginStateRunnable posts it after the token
 * set call succeeds.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class ShowLoginSuccessRunnable implements Runnable {
    final LoginRequestFragment owner;

    @Override
    public final void run() {
        LoginSuccessFragment loginSuccessFragment = new LoginSuccessFragment();
        loginSuccessFragment.loginState = this.owner.loginState;
        loginSuccessFragment.tokenResponse = this.owner.tokenResponse;
        loginSuccessFragment.tokenInfo = this.owner.tokenInfo;
        FragmentNavigator.replaceFragment(owner.getActivity(), owner.loginState.current, loginSuccessFragment, false);
    }

    ShowLoginSuccessRunnable(LoginRequestFragment owner) {
        this.owner = owner;
    }
}
