/*
 * On a row tap, stores the owner's item at that position in LinkDeviceAddActivity.linkDeviceInfo
 * and switches the activity to the LINK_INPUT_PWD step.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.adapter.easylink.ItemClickListener;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class DeviceSelectListener implements ItemClickListener {
	final DeviceSelectFragment owner;
	DeviceSelectListener(DeviceSelectFragment owner) {
		this.owner = owner;
	}
	@Override
	public final void onItemClick(int position) {
		// A null list makes the tap do nothing.
		if (this.owner.mItems != null) {
			LinkDeviceAddActivity.linkDeviceInfo = this.owner.mItems.get(position);
			((LinkDeviceAddActivity) owner.getActivity()).showStep(LinkStep.LINK_INPUT_PWD);
		}
	}
}
