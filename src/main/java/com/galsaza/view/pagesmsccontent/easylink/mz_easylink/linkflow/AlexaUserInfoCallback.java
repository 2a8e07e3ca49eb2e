/*
 * Receives the result of the Alexa sign-in query and moves every outcome onto the fragment's
 * uiHandler before touching views. Both paths hide the progress dialog first. An error shows a
 * load-failed toast. A success passes its loginState to onLoginState, which subclasses reuse for
 * their own result types.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.KaYo.R;
import com.galsaza.action.alexa.AlexaCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.e.AlexaLoginResult;

/**
 * The speaker's Alexa sign-in state after the network step: a speaker not signed in gets the
 * Alexa sign-in page; a signed-in one ends the setup.
 */
class AlexaUserInfoCallback implements AlexaCallback {
	final LinkConnectNetworkFragment fragment;
	final DeviceInfo device;

	AlexaUserInfoCallback(LinkConnectNetworkFragment fragment, DeviceInfo device) {
		this.fragment = fragment;
		this.device = device;
	}

	@Override
	public void onError(int errorCode, Exception e) {
		// Posting keeps the dialog and toast on the handler's thread, whatever thread reported the
		// error. The code and exception are not shown to the user.
		fragment.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
				WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(R.string.ihr_load_failed));
			}
		});
	}

	@Override
	public void onSuccess(AlexaLoginResult result) {
		onLoginState(result.loginState);
	}

	/** On the UI thread: "login" ends the setup, any other state opens the sign-in page. */
	final void onLoginState(final String loginState) {
		fragment.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
				// The dialog is hidden before this check so it closes even after the fragment has
				// left its activity. With no activity there is nothing to finish or open.
				if (fragment.getActivity() == null) {
					return;
				}
				// Comparing from the literal sends a null state to the sign-in page instead of
				// throwing.
				if ("login".equals(loginState)) {
					fragment.getActivity().finish();
				} else {
					LinkConnectNetworkFragment.showAlexaLogin(fragment, device, true);
				}
			}
		});
	}
}
