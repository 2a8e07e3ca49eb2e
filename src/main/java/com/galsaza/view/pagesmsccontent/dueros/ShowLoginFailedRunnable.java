/*
 * Replaces the request screen with a LoginFailedFragment in container loginState.current. It hands
 * over the login state and both token objects, so the failed screen can offer a fresh login or
 * another token request.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class ShowLoginFailedRunnable implements Runnable {
    final LoginRequestFragment owner;

    @Override
    public final void run() {
        LoginFailedFragment loginFailedFragment = new LoginFailedFragment();
        loginFailedFragment.loginState = owner.loginState;
        loginFailedFragment.tokenResponse = owner.tokenResponse;
        loginFailedFragment.tokenInfo = owner.tokenInfo;
        FragmentNavigator.replaceFragment(owner.getActivity(), owner.loginState.current, loginFailedFragment, false);
    }

    ShowLoginFailedRunnable(LoginRequestFragment owner) {
        this.owner = owner;
    }
}
