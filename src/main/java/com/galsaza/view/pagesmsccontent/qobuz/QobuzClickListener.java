/*
 * Routes each tap by view id: the sign-in button calls the page's login, the log-out button its
 * logout, and any other view with this listener its search.
 */
package com.galsaza.view.pagesmsccontent.qobuz;

import android.view.View;

import com.galsaza.KaYo.R;

/**
 * The Qobuz page's buttons: log in, log out, search.
 */
final class QobuzClickListener implements View.OnClickListener {
	final QobuzFragment page;

	QobuzClickListener(QobuzFragment page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (id == R.id.vsign_in) {
			page.login();
		} else if (id == R.id.vlogout) {
			page.logout();
		} else {
			page.search();
		}
	}
}
