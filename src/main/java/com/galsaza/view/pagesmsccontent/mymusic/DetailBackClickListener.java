/*
 * Holds the DeviceDetailFragment it was made for and forwards each click, whichever view sent it,
 * to that page's goBack.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.view.View;

/**
 * The back button of a media server's folder: back to the folder above, or to the server list.
 */
final class DetailBackClickListener implements View.OnClickListener {
	final DeviceDetailFragment fragment;

	DetailBackClickListener(DeviceDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.goBack();
	}
}
