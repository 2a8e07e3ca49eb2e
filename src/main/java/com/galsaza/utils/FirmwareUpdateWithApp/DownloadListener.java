/*
 * Callback that a DownloadTask drives: on completion it removes the finished entry from the
 * download record, and progress reports are only logged.
 */
package com.galsaza.utils.FirmwareUpdateWithApp;

import android.util.Log;

import com.galsaza.utils.FirmwareUpdateWithApp.download.DownloadCallback;
import com.ixbenix.util.UiLog;

final class DownloadListener implements DownloadCallback {

	final DownloadLoop loop;

	DownloadListener(DownloadLoop firmwareDownloadService) {
		this.loop = firmwareDownloadService;
	}

	@Override
	public final void onComplete() {
		Log.i("MUZO-UI", "download complete");
		UiLog.info("download complete" + "  "+ loop.service.pendingFirmware + "-----" + loop.service.currentDevice);
		// The firmware and device come from the shared service fields as they stand when this
		// callback runs; the listener keeps no copy of its own.
		FirmwareDownloadService.deleteDownload(loop.service.pendingFirmware, loop.service.currentDevice);

	}

	@Override
	public final void onProgress(int total) {
		Log.i("MUZO-UI", "down size =" + total);
	}

}
