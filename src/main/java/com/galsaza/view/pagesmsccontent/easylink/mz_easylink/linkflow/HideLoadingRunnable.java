/*
 * Dismisses the progress dialog when run; LinkSuccessFragment.connectAlexa posts it with a
 * 20-second delay as a fallback.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.app.WAApplication;

final class HideLoadingRunnable implements Runnable {
	final LinkSuccessFragment fragment;
	
	HideLoadingRunnable(final LinkSuccessFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
	}
}
