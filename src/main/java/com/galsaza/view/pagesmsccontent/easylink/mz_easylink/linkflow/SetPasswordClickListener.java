/*
 * Hides the keyboard, then passes the network chosen in the list
 * (LinkDeviceAddActivity.linkDevice) and the current activity to the fragment's connectToNetwork.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

/**
 * The connect button: checks the password of the chosen network and goes on to the network step.
 */
final class SetPasswordClickListener implements View.OnClickListener {
	final LinkConnectNetworkFragment owner;

	SetPasswordClickListener(LinkConnectNetworkFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.hideKeyboard();
		// Until a row has been tapped, the click only hides the keyboard.
		if (LinkDeviceAddActivity.linkDevice != null) {
			LinkConnectNetworkFragment.connectToNetwork(owner, LinkDeviceAddActivity.linkDevice, owner.getActivity());
		}
	}
}
