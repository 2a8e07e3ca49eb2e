/*
 * On a row tap, the chosen network becomes the flow-wide linkDevice and the fragment's
 * selectedSsid. The adapter marks it by both SSID and position, and the saved password for that
 * network is filled in.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;
import android.widget.AdapterView;

import com.galsaza.model.ApInfo;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

/**
 * A tap on a network row chooses it for the speaker and fills in its kept password.
 */
final class NetworkItemClickListener implements AdapterView.OnItemClickListener {
	final LinkConnectNetworkFragment owner;

	NetworkItemClickListener(LinkConnectNetworkFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ApInfo apInfo = (ApInfo) owner.deviceAdapter.getItem(position);
		// Kept in the activity's static field so the connect button's SetPasswordClickListener
		// reads this same choice later.
		LinkDeviceAddActivity.linkDevice = apInfo;
		owner.selectedSsid = apInfo.ssid;
		owner.deviceAdapter.setSelectedSsid(apInfo.ssid);
		owner.deviceAdapter.setSelectedPosition(position);
		owner.deviceAdapter.notifyDataSetChanged();
		LinkConnectNetworkFragment.fillSavedPassword(owner);
	}
}
