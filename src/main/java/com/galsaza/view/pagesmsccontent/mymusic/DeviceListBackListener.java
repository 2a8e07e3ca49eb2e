/*
 * Holds the server list page and forwards each click to that page's goBack.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.view.View;

/**
 * The back button of the media server list.
 */
final class DeviceListBackListener implements View.OnClickListener {
	final DeviceListFragment fragment;

	DeviceListBackListener(DeviceListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.goBack();
	}
}
