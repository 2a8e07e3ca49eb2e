/*
 * Receives the result of the connect-to-access-point request sent by the almost-done step. On
 * success it starts the fragment's Wi-Fi status polling thread. On failure it switches to the
 * connect-failed step on the UI thread.
 */
package com.galsaza.view.pagesmsccontent.easylink.direct;

import android.util.Log;

import com.galsaza.network.HttpResponseHandler;

final class ConnectApCallback extends HttpResponseHandler {
	final DirectAlmostDoneFragment fragment;

	ConnectApCallback(DirectAlmostDoneFragment directAlmostDoneFragment) {
		this.fragment = directAlmostDoneFragment;
	}

	@Override
	public void onSuccess(String o) {
		Log.i("DIRECT_LINK", " FragDirectAlmostDone_Android_O  ApcliConfigAction.connectAp onSuccess");

		// The null check keeps a repeated success callback from starting a second polling thread.
		if (fragment.statusThread == null) {
			fragment.statusThread = new WifiStatusThread(fragment);
			fragment.statusThread.start();
		}
	}

	@Override
	public void onFailure(Throwable th) {
		Log.i("DIRECT_LINK", " FragDirectAlmostDone_Android_O  ApcliConfigAction.connectAp onFailure");
		fragment.activity.runOnUiThread(new ConnectFailedRunnable(this));
	}
}
