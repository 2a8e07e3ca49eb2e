/*
 * Runs the sign-in as a chain of requests, where each successful answer starts the next request
 * with a new listener one step further on. REGISTER leads to a login with the page's account and
 * password. LOGIN keeps the returned BoxUserInfo and asks for its profile. PROFILE stores the name
 * and passes the user to IHeartAction. A failure at any step ends the chain and shows the sign-in
 * failure.
 */
package com.galsaza.view.pagesmsccontent.iheart;

import com.galsaza.action.iheart.IHeartAction;
import com.galsaza.action.iheart.api.IHeartRequestListener;
import com.galsaza.action.iheart2.IHeartApi;
import com.galsaza.app.WAApplication;
import com.galsaza.model.iheart.BoxUserInfo;

/**
 * One step of signing in from the account page: the app's registration, the login, the user's
 * profile; after the last, the user is handed to the speaker and the page shows its report.
 */
final class SignInListener implements IHeartRequestListener {
	static final int REGISTER = 0;
	static final int LOGIN = 1;
	static final int PROFILE = 2;

	final ContentFragment page;
	final int step;

	SignInListener(ContentFragment page, int step) {
		this.page = page;
		this.step = step;
	}

	@Override
	public final void onSuccess(Object result) {
		if (step == REGISTER) {
			IHeartApi.login(page.account(), page.password(), new SignInListener(page, LOGIN));
		} else if (step == LOGIN) {
			// Stored before the profile request, which needs it, and kept for setLoginInfo at the
			// last step.
			page.user = (BoxUserInfo) result;
			IHeartApi.getProfile(page.user, new SignInListener(page, PROFILE));
		} else {
			page.userName = (String) result;
			IHeartAction.getInstance().setLoginInfo(WAApplication.instance.currentDevice, page.user, page);
		}
	}

	@Override
	public final void onFailure(Exception error) {
		page.showSignInFailed();
	}
}
