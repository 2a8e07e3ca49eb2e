package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.KaYo.R;
import com.galsaza.action.dueros.DuerosCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.f.AlexaDeviceStatus;

/**
 * The speaker's voice-assistant state after the network step (DuerOS builds): a speaker not
 * signed in gets the sign-in page; a signed-in one ends the setup.
 */
final class DuerosUserInfoCallback implements DuerosCallback {
	final LinkConnectNetworkFragment fragment;
	final DeviceInfo device;

	DuerosUserInfoCallback(LinkConnectNetworkFragment fragment, DeviceInfo device) {
		this.fragment = fragment;
		this.device = device;
	}

	@Override
	public void onError(int errorCode, Exception e) {
		fragment.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
				WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(R.string.ihr_load_failed));
			}
		});
	}

	@Override
	public void onSuccess(final AlexaDeviceStatus result) {
		fragment.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
				if (fragment.getActivity() == null) {
					return;
				}
				if ("login".equals(result.loginStatus)) {
					fragment.getActivity().finish();
				} else {
					LinkConnectNetworkFragment.showAlexaLogin(fragment, device, true);
				}
			}
		});
	}
}
