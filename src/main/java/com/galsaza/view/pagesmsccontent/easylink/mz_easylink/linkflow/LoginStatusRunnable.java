/*
 * Turns a login-check result into the next screen. Both known states open AlexaReadyInfoFragment
 * in the link-add frame, marked as coming from the link flow; they differ only in switch mode.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.KaYo.R;
import com.galsaza.model.e.AlexaLoginResult;
import com.galsaza.view.pagesmsccontent.amazon.AlexaReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.amazon.AmazonFragmentArgs;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class LoginStatusRunnable implements Runnable {
	final LoginCheckCallback2 callback;
	final AlexaLoginResult result;
	
	LoginStatusRunnable(final LoginCheckCallback2 callback, final AlexaLoginResult result) {
		this.callback = callback;
		this.result = result;
	}
	
	@Override
	public void run() {
		// Skips all work once the fragment has no activity, because the cast and showFragment
		// below need one.
		if (callback.fragment.getActivity() == null) {
			return;
		}
		// Switch mode is on only for the exact string login and off for not login. Any other
		// value, including a different letter case, shows nothing and leaves the success screen
		// up, with its dialog already closed.
		if (result.loginState.equals("login")) {
			AlexaReadyInfoFragment ready = new AlexaReadyInfoFragment();
			AmazonFragmentArgs item = new AmazonFragmentArgs();
			item.deviceItem = callback.deviceItem;
			item.containerId = R.id.vlink_add_frame;
			ready.setDeviceInfo(item);
			ready.setSwitchMode(true);
			ready.setFromLinkFlow(true);
			((LinkDeviceAddActivity)callback.fragment.getActivity()).showFragment(ready, false);
		} else if (result.loginState.equals("not login")) {
			AlexaReadyInfoFragment ready = new AlexaReadyInfoFragment();
			AmazonFragmentArgs item = new AmazonFragmentArgs();
			item.deviceItem = callback.deviceItem;
			item.containerId = R.id.vlink_add_frame;
			ready.setDeviceInfo(item);
			ready.setSwitchMode(false);
			ready.setFromLinkFlow(true);
			((LinkDeviceAddActivity)callback.fragment.getActivity()).showFragment(ready, false);
		}
	}
}
