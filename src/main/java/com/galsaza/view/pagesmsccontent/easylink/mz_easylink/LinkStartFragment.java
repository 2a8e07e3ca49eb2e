/*
 * onActivityCreated asks the speaker held by LinkDeviceAddActivity for its Alexa user info. Both
 * answers are posted to a main-looper handler, where showReadyPage swaps in
 * AlexaReadyInfoFragment. A reply counts as signed in only when loginState is "login". An error
 * shows a load-failed toast and then shows the page as not signed in.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsaza.KaYo.R;
import com.galsaza.action.alexa.AlexaActions;
import com.galsaza.action.alexa.AlexaCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.e.AlexaLoginResult;
import com.galsaza.view.pagesmsccontent.amazon.AlexaReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.amazon.AmazonFragmentArgs;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

/**
 * Start of the Alexa steps after a speaker was added: asks the speaker whether it is signed in to
 * Alexa, then shows the Alexa ready page, offering to switch accounts when it is signed in and to
 * sign in otherwise (also when the speaker does not answer).
 */
public final class LinkStartFragment extends EasyLinkBaseFragment {
	/**
	 * Main looper, so the page change always runs on the main thread, whatever thread AlexaActions
	 * answers on.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_link_alexa_start, null);
		}
		applyStepStyle(rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final DeviceInfo device = ((LinkDeviceAddActivity) getActivity()).getDevice();
		AlexaActions.getUserInfo(device, "ALEXA", new AlexaCallback() {
			@Override
			public void onSuccess(final AlexaLoginResult result) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A null loginState compares false here, so it counts as not signed in.
						showReadyPage(LinkStartFragment.this, device, "login".equals(result.loginState));
					}
				});
			}

			@Override
			public void onError(int error, Exception exception) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (getActivity() != null) {
							WAApplication.instance.showToast(getActivity(), getString(R.string.ihr_load_failed));
						}
						showReadyPage(LinkStartFragment.this, device, false);
					}
				});
			}
		});
	}

	/** Replaces the setup page with the Alexa ready page for the speaker. */
	public static void showReadyPage(Fragment page, DeviceInfo device, boolean signedIn) {
		// The request may answer after the page has left its activity; then nothing is shown.
		if (page.getActivity() == null) {
			return;
		}
		AlexaReadyInfoFragment ready = new AlexaReadyInfoFragment();
		AmazonFragmentArgs args = new AmazonFragmentArgs();
		args.deviceItem = device;
		// Tells the ready page to use the setup activity's vlink_add_frame container.
		args.containerId = R.id.vlink_add_frame;
		ready.setDeviceInfo(args);
		ready.setSwitchMode(signedIn);
		ready.setFromLinkFlow(true);
		((LinkDeviceAddActivity) page.getActivity()).showFragment(ready, false);
	}
}
