/*
 * Click listener that starts the page's login, which signs in only when both fields are filled.
 */
package com.galsaza.view.pagesmsccontent.pandora;

import android.view.View;

/**
 * The Pandora page's sign-in button.
 */
final class SignInClickListener implements View.OnClickListener {
	final PandoraFragment page;

	SignInClickListener(PandoraFragment page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		page.login();
	}
}
