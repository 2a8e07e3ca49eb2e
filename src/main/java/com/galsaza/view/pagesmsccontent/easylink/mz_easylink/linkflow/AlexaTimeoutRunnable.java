/*
 * Hides the app-wide progress dialog for the fragment's activity when run. It only closes the
 * dialog and does nothing to the status request that is still pending.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.app.WAApplication;

/**
 * Posted as a timeout to close the progress dialog if the voice-assistant status does not arrive.
 */
final class AlexaTimeoutRunnable implements Runnable {
	final LinkConnectNetworkFragment fragment;

	AlexaTimeoutRunnable(LinkConnectNetworkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
	}
}
