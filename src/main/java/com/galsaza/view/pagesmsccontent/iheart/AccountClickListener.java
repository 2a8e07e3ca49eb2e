/*
 * One listener serves both buttons. The sign-in id calls signIn, and any other view it is attached
 * to, the create button, calls createUser.
 */
package com.galsaza.view.pagesmsccontent.iheart;

import android.view.View;

import com.galsaza.KaYo.R;

/**
 * The account page's buttons: sign in, or create the user.
 */
final class AccountClickListener implements View.OnClickListener {
	final ContentFragment page;

	AccountClickListener(ContentFragment page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.vsign_in) {
			page.signIn();
		} else {
			page.createUser();
		}
	}
}
