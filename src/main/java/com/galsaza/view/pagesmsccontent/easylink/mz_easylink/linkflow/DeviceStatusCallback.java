/*
 * A two-stage callback. The status answer starts an AP-list request with this same object as the
 * listener, and the list answer fills the fragment's adapter. Every ending path hides the progress
 * dialog and sends message 0 to uiHandler.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.action.ApListListener;
import com.galsaza.action.DeviceCommands;
import com.galsaza.action.PlayStatusListener;
import com.galsaza.adapter.WifiListAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.ApInfo;
import com.galsaza.model.DeviceDetail;

import java.util.List;

/**
 * The speaker answered its status: asks it for the Wi-Fi networks it sees and lists them, with
 * the phone's own network selected. Without an answer the loading ends and the list stays.
 */
final class DeviceStatusCallback implements PlayStatusListener, ApListListener {
	final LinkConnectNetworkFragment owner;

	DeviceStatusCallback(LinkConnectNetworkFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(String content, DeviceDetail detail) {
		// The default device can be cleared between the status request and its answer. Without it
		// there is no speaker to ask, so the failure path runs.
		if (WAApplication.instance.defaultDevice == null) {
			onFailure();
			return;
		}
		DeviceCommands.getApList(WAApplication.instance.defaultDevice, this);
	}

	@Override
	public final void onError(Throwable error) {
		onFailure();
	}

	@Override
	public final void onApListLoaded(String content, List<ApInfo> list) {
		if (owner.getActivity() == null) {
			return;
		}
		// The adapter is created on the first list and reused after that, so later refreshes only
		// replace its data.
		if (owner.deviceAdapter == null) {
			owner.deviceAdapter = new WifiListAdapter(owner.getActivity());
			owner.deviceList.setAdapter(owner.deviceAdapter);
		}
		owner.deviceAdapter.setWifiList(list);
		owner.deviceAdapter.notifyDataSetChanged();
		// Selection runs after the new data is in place, so the phone's current network is looked
		// up in the fresh list.
		LinkConnectNetworkFragment.selectCurrentNetwork(owner);
		WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
		owner.uiHandler.sendEmptyMessage(0);
	}

	@Override
	public final void onFailure() {
		WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
		owner.uiHandler.sendEmptyMessage(0);
	}
}
