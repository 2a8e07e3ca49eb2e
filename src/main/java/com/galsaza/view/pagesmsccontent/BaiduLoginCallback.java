/*
 * Handles the answer to the DuerOS sign-in query started from the menu row at position. On success
 * it ends the wait, builds the login-state item and opens the ready page. On error it shows the
 * retry prompt.
 */
package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.FragmentActivity;

import com.galsaza.KaYo.R;
import com.galsaza.action.dueros.DuerosCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.f.AlexaDeviceStatus;
import com.galsaza.model.f.QueueItem;
import com.galsaza.view.pagesmsccontent.dueros.ReadyInfoFragment;

/**
 * The menu's Baidu voice row: once the speaker told whether it is logged in to DuerOS, the DuerOS
 * ready page opens in the content container, offering the login or telling that it is done.
 */
final class BaiduLoginCallback extends MenuSourceCallback implements DuerosCallback {
	final int position;

	BaiduLoginCallback(MenuFragment owner, int position) {
		super(owner);
		this.position = position;
	}

	@Override
	public void onSuccess(AlexaDeviceStatus result) {
		FragmentActivity activity = endWait();
		// If endWait gives no activity, no page can open, so the answer is dropped.
		if (activity == null) {
			return;
		}
		// total 0: the DuerOS pages live in the main pages' content container (current).
		QueueItem loginState = new QueueItem(0);
		loginState.current = R.id.vfrag;
		// The device is read when the answer arrives, not when the query started.
		loginState.detail = WAApplication.instance.currentDevice;
		ReadyInfoFragment fragment = new ReadyInfoFragment();
		fragment.setLoginState(loginState);
		// The ready flag is true only for the exact status "login". Any other value, null
		// included, leaves it false.
		fragment.setReadyFlag("login".equals(result.loginStatus));
		owner.setSelectedIndex(position);
		openPage(activity, fragment);
	}

	@Override
	public void onError(int error, Exception exception) {
		showRetry();
	}
}
