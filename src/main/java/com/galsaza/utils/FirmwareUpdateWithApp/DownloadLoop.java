/*
 * Background polling loop that turns the download record into downloads. It waits until the record
 * file exists and the network is up, then reads the record under the shared file lock. It parses
 * the record as a JSON object that maps firmware keys to device folder names and starts one
 * DownloadTask per entry. Before each start it sets the current key and folder on the service,
 * where DownloadListener and the error path below read them to remove that entry.
 */
package com.galsaza.utils.FirmwareUpdateWithApp;

import android.util.Log;

import com.galsaza.utils.FirmwareUpdateWithApp.download.DownloadTask;
import com.galsaza.utils.NetUtils;
import com.galsaza.view.alarm.util.StringUtils;
import com.ixbenix.util.UiLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class DownloadLoop implements Runnable {

	final FirmwareDownloadService service;

	DownloadLoop(FirmwareDownloadService firmwareDownloadService) {
		this.service = firmwareDownloadService;
	}

	@Override
	public final void run() {

		File downloadRecord = new File(FirmwarePaths.downloadRecordFile);
		// This loop never exits, and every exception is caught below, so one failed pass only
		// delays the next one.
		while (true) {
			try {
				if (!downloadRecord.exists()) {
					Thread.sleep(30000);
					continue;
				}
				if(NetUtils.isNetworkAvailable() == false){
					Thread.sleep(30000);
					continue;
				}
				byte[] recordData = null;
				// Holding FirmwareFiles.lockObject keeps this read from overlapping other code
				// that holds the same lock while writing the record.
				synchronized (FirmwareFiles.lockObject) {
					Log.i("MUZO-UI", "get FileTool.lockObject");
					recordData = FirmwareFiles
							.readFile(FirmwarePaths.downloadRecordFile);
				}
				// readFile returns an empty array on failure, so a missing or unreadable record
				// becomes empty content and is retried after 2 s.
				String recordContent = new String(recordData, "UTF8");
				if (StringUtils.isEmpty(recordContent)) {
					Thread.sleep(2000);
					continue;
				}

				JSONObject jsonobj = new JSONObject(recordContent);
				Iterator<String> iterator = jsonobj.keys();
				Log.i("MUZO-UI", "iterator创建完毕，准备开线程下载");

				while (iterator.hasNext()) {

					service.pendingFirmware = iterator.next();
					Log.i("MUZO-UI", "key == " + service.pendingFirmware);
					service.currentDevice = jsonobj.getString(service.pendingFirmware);
					Log.i("MUZO-UI", "UUIDFolder == " + service.currentDevice);
					// Each entry's value names its target folder, so the value AABBCCDD123
					// downloads into baseDir/AABBCCDD123.
					File savePath = new File(FirmwarePaths.baseDir + "/"
							+ service.currentDevice);

					DownloadTask downloadTask = new DownloadTask(
							service.serviceContext, service.pendingFirmware, savePath);
					Log.i("MUZO-UI",
							"start download " + service.pendingFirmware + "  file size="
									+ downloadTask.getFileSize());
					downloadTask.start(new DownloadListener(this));

				}
				Thread.sleep(2000);
			} catch (InterruptedException e) {

				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			} catch (JSONException e) {

				e.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
				UiLog.info("Exception   " + service.pendingFirmware + "-----" + service.currentDevice);
				// A failing entry is dropped from the record only when its key contains "jffs2";
				// any other failure leaves the entry to be retried on the next pass.
				if(service.pendingFirmware.contains("jffs2")){
					UiLog.info("Exception delete  " + service.pendingFirmware + "-----" + service.currentDevice);
					FirmwareDownloadService.deleteDownload(service.pendingFirmware, service.currentDevice);
				}
			}
		}
	}
}
