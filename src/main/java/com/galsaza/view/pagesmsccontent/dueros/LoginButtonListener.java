/*
 * Handles the login screen's back button. When loginParams.total is 1 it pops the fragment back
 * stack. Otherwise it replaces the screen in container loginParams.current with a
 * ReadyInfoFragment carrying the same params. It does nothing when the fragment is detached or has
 * no params.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import android.view.View;

import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class LoginButtonListener implements View.OnClickListener {
	final DuerosLoginFragment owner;

	LoginButtonListener(DuerosLoginFragment loginFragment) {
		owner = loginFragment;
	}

	@Override
	public final void onClick(View v) {
		if (owner.getActivity() != null) {
			if (owner.loginParams != null) {
				if (owner.loginParams.total == 1) {
					owner.getActivity().getSupportFragmentManager()
							.popBackStack();
				} else {
					ReadyInfoFragment frag = new ReadyInfoFragment();
					frag.setLoginState(owner.loginParams);
					FragmentNavigator
							.replaceFragment(owner.getActivity(), owner.loginParams.current, frag,
									false);
				}
			}
		}
	}
}
