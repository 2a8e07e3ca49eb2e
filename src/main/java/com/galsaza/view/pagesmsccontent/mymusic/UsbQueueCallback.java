/*
 * Callback for a disk load of the speaker. Either way it takes the progress dialog down; on
 * success it also hands the loaded entity's a to the detail page under the queue name
 * USBDiskQueue.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import com.galsaza.app.WAApplication;
import com.galsaza.service.DiskLoadCallback;

import org.teleal.cling.support.c.a.b.b.c;

/**
 * Shows the songs of the speaker's USB disk in its page once they have come.
 */
final class UsbQueueCallback implements DiskLoadCallback {
	final MyMusicDetailFragment fragment;

	UsbQueueCallback(MyMusicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(c entity) {
		WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
		fragment.setFromPager("USBDiskQueue", entity.a);
	}

	@Override
	public final void onFailure(Throwable error) {
		// A failure only ends the waiting, and the page keeps what it showed before.
		WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
	}
}
