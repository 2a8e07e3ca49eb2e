/*
 * An Android service that starts a background download loop when it is created and stops the
 * active downloader when it is destroyed. Its static helpers check a downloaded firmware file
 * against the device folder's md5.txt. Once a file passes, they drop it from the pending-download
 * record, a JSON object that maps firmware paths to device folder names. When no entry points at a
 * folder any more, that folder's productinfo.txt is marked finished. The record is updated while
 * holding FirmwareFiles.lockObject.
 */
package com.galsaza.utils.FirmwareUpdateWithApp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.view.alarm.util.StringUtils;

public class FirmwareDownloadService extends Service {
    private final int state = 1;

    Context serviceContext;

    FirmwareDownloader2 downloader = null;
    Thread downloadThread = null;

    String pendingFirmware = "";
    String currentDevice = "";

    /**
     * Verifies MD5 signature of firmware at the given location. Also checks
     * that the MD5 file correctly describes the firmware file.
     */
    static boolean verifyFirmware(String firmwarePath, String deviceSsid) {
        // An empty path fails. The file name is whatever follows the last '/', so a path with no
        // slash is rejected.
        if (StringUtils.isEmpty(firmwarePath)) return false;

        // Extract firmware filename from URL
        int lastSlashPos = firmwarePath.lastIndexOf("/");
        if (lastSlashPos < 0) return false;
        String firmwareFileName = firmwarePath.substring(lastSlashPos + 1);

        Log.i("MUZO-UI", "firmware verify fileName = " + firmwareFileName);

        String md5FileText;

        // Read in the md5 file
        String md5Path = FirmwarePaths.baseDir + "/" + deviceSsid + "/md5.txt";
        if (!(new File(md5Path)).exists()) {
            return false;
        }
        // md5.txt itself is what the other files are checked against; it lists no md5 of its own.
        if (firmwareFileName.equals("md5.txt")) return true;
        byte[] md5FileData = FirmwareFiles.readFile(md5Path);

        try {
            md5FileText = new String(md5FileData, "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        if (StringUtils.isEmpty(md5FileText)) {
            return false;
        }

        // The file is looked up by name inside the device folder, not at the given path.
        File firmwareFile = new File(FirmwarePaths.baseDir + "/" + deviceSsid + "/" + firmwareFileName);
        if (!firmwareFile.exists()) return false;

        // Compute the md5 of the downloaded file
        String computedMd5Sum = Md5Util.getFileMd5(firmwareFile.getAbsolutePath());

        // Parse the md5 file and try to match against the computed md5
        String[] split = md5FileText.split("\n");
        if (split == null || split.length <= 0) return false;
        boolean isMatch = false;
        boolean badFile = false;
        String serverMd5Sum;
        String serverDescribedFile;
        String[] values;
        for (int i = 0; i < split.length; ++i) {
            // Each line is expected as "<md5>  <name>", split on two spaces. A line with no
            // separator gives a hash and a null name. A hash equal to the computed one on any line
            // counts as a match, whatever name that line carries.
            values = split[i].split("  ");
            serverMd5Sum = values[0];
            serverDescribedFile = values.length > 1 ? values[1] : null;

            // Found a match?
            if (computedMd5Sum.equals(serverMd5Sum)) {
                isMatch = true;
                break;
            }

            // The md5 file has metadata describing this file, but it doesn't
            // match?
            if (firmwareFileName.equals(serverDescribedFile)) {
                // This only matters when no line matches. For example, if "a.bin" is listed with
                // hash X, its computed hash is Y and no line holds Y, the file is deleted and
                // false is returned. A file that is not listed at all is kept but still fails.
                badFile = true;
            }
        }
        if (isMatch) {
            return true;
        } else if (badFile) {
            FirmwareFiles.deleteFile(firmwareFile);
            return false;
        } else {
            return false;
        }
    }

    static void deleteDownload(String firmwarePath, String deviceSsid) {
        synchronized (FirmwareFiles.lockObject) {
            Log.i("MUZO-UI", "get FileTool.lockObject");
            try {
                // If verification fails, neither file is touched.
                if (verifyFirmware(firmwarePath, deviceSsid)) {
                    Log.i("MUZO-UI", "firmware verify ok");
                    byte[] pendingData = FirmwareFiles.readFile(FirmwarePaths.downloadRecordFile);
                    String pendingText = new String(pendingData, "UTF8");
                    JSONObject pending = new JSONObject(pendingText);
                    // Record keys are firmware paths and values are device folder names.
                    pending.remove(firmwarePath);

                    // Is another pending download still stored in the same folder?
                    boolean stillPending = false;
                    Iterator<String> keys = pending.keys();
                    while (keys.hasNext()) {
                        if (pending.getString(keys.next()).equals(deviceSsid)) {
                            stillPending = true;
                            break;
                        }
                    }
                    if (!stillPending) {
                        String productInfoPath = FirmwarePaths.baseDir + "/" + deviceSsid + "/productinfo.txt";
                        byte[] productInfoData = FirmwareFiles.readFile(productInfoPath);
                        String productInfoText = new String(productInfoData, "UTF8");
                        // An empty productinfo.txt ends the method here, before the record file is
                        // written.
                        if (StringUtils.isEmpty(productInfoText)) {
                            return;
                        }
                        JSONObject productInfo = new JSONObject(productInfoText);
                        productInfo.put("finish", "YES");
                        FirmwareFiles.writeFile(productInfo.toString(), productInfoPath);
                    }
                    // The record is rewritten after productinfo.txt, without the removed path.
                    FirmwareFiles.writeFile(pending.toString(), FirmwarePaths.downloadRecordFile);
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public FirmwareDownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("MUZO-UI", "onCreate() executed");
        super.onCreate();
        serviceContext = this;

        // Start download thread
        if (downloadThread == null) {
            downloadThread = new Thread(new DownloadLoop(this));
            downloadThread.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("MUZO-UI", "onDestroy() executed");

        if (downloader != null) {
            downloader.stop();
            downloader = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
