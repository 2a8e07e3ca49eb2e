/*
 * Handles the answer to the sign-in query started from the menu row at position. On success it
 * ends the wait and builds page arguments for the current device and the content container, then
 * opens one of two pages. On error it shows the retry prompt. endWait, openPage and showRetry come
 * from MenuSourceCallback.
 */
package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.galsaza.KaYo.R;
import com.galsaza.action.alexa.AlexaCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.e.AlexaLoginResult;
import com.galsaza.view.pagesmsccontent.amazon.AlexaReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.amazon.AmazonFragmentArgs;
import com.galsaza.view.pagesmsccontent.amazon.AmazonVoiceFragment;

/**
 * The menu's Amazon row: once the speaker told whether it is signed in to Alexa, the signed-in
 * page (talk, sign out) or the ready page (sign in) opens in the content container.
 */
final class AmazonLoginCallback extends MenuSourceCallback implements AlexaCallback {
	final int position;

	AmazonLoginCallback(MenuFragment owner, int position) {
		super(owner);
		this.position = position;
	}

	@Override
	public void onSuccess(AlexaLoginResult result) {
		FragmentActivity activity = endWait();
		// If endWait gives no activity, no page can open, so the answer is dropped.
		if (activity == null) {
			return;
		}
		AmazonFragmentArgs args = new AmazonFragmentArgs();
		// The device is read when the answer arrives, not when the query started.
		args.deviceItem = WAApplication.instance.currentDevice;
		args.containerId = R.id.vfrag;
		Fragment fragment;
		// Only the exact state "login" opens the signed-in page. Any other value, null included,
		// opens the ready page.
		if ("login".equals(result.loginState)) {
			AmazonVoiceFragment voiceFragment = new AmazonVoiceFragment();
			voiceFragment.setDevice(args);
			fragment = voiceFragment;
		} else {
			AlexaReadyInfoFragment readyFragment = new AlexaReadyInfoFragment();
			readyFragment.setDeviceInfo(args);
			fragment = readyFragment;
		}
		// The row is marked selected only once a page is about to open.
		owner.setSelectedIndex(position);
		openPage(activity, fragment);
	}

	@Override
	public void onError(int error, Exception exception) {
		showRetry();
	}
}
