/*
 * Result listener registered when debug mode is off; each result map the smart-link library
 * reports is passed on unchanged to a_2.a().a.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.bravevan.library.smartlinkver2.ResultListener;

import java.util.Map;

final class MainMuzoLinkCallback implements ResultListener {

	@Override
	public final void onResult(Map<String, Object> map) {
		org.teleal.cling.android.a_2.a().a(map);
	}

	final SmartLinkStartTask task;

    MainMuzoLinkCallback(SmartLinkStartTask task) {
		this.task = task;
	}
}
