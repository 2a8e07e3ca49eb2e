package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.bravevan.library.smartlinkver2.AlibabaLinkListener;

import java.util.Map;

/**
 * Passes each device map received in Alibaba mode to the shared handler.
 */
final class AlibabaLinkCallback implements AlibabaLinkListener {

	@Override
	public final void onDeviceMapReceived(Map map) {
		org.teleal.cling.android.a_2.a().a(map);
	}

	final SmartLinkStartTask task;

    AlibabaLinkCallback(SmartLinkStartTask task) {
		this.task = task;
	}
}
