/*
 * Runs on the fragment's handler after the LoginCheckCallback2 request fails. It still opens
 * AlexaReadyInfoFragment in the link-add frame with switch mode off, then shows a load-failed
 * toast and closes the progress dialog.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.amazon.AlexaReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.amazon.AmazonFragmentArgs;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class LoadFailedRunnable2 implements Runnable {
	final LoginCheckCallback2 callback;
	
	LoadFailedRunnable2(final LoginCheckCallback2 callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		// A fragment detached from its activity has nowhere to show the screen, so the method
		// returns and the progress dialog stays open.
		if (callback.fragment.getActivity() == null) {
			return;
		}
		AlexaReadyInfoFragment ready = new AlexaReadyInfoFragment();
		AmazonFragmentArgs item = new AmazonFragmentArgs();
		item.deviceItem = callback.deviceItem;
		item.containerId = R.id.vlink_add_frame;
		ready.setDeviceInfo(item);
		ready.setSwitchMode(false);
		ready.setFromLinkFlow(true);
		((LinkDeviceAddActivity)callback.fragment.getActivity()).showFragment(ready, false);
		
		WAApplication.instance.showToast(callback.fragment.getActivity(), callback.fragment.getString(R.string.ihr_load_failed));
		WAApplication.instance.showProgressDialog(callback.fragment.getActivity(), false, null);
	}
}
