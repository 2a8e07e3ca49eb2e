/*
 * Sends the speaker's getsyslog request and writes the raw answer bytes to the given name in the
 * speakers' log folder. Only after the write succeeds does the callback get the file's path. An
 * HTTP failure or a write failure goes to onFailure instead.
 */
package com.galsaza.action.log.catlog;

import com.galsaza.action.log.LogPaths;
import com.galsaza.model.DeviceInfo;
import com.galsaza.network.HttpHelper;
import com.galsaza.network.HttpResponseHandler;

import org.apache.http.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fetches a speaker's system log and keeps it in the speakers' log folder beside the app's logs.
 */
public final class LogCatlogHelper {

    /**
     * Saves the speaker's system log as fileName; the callback gets the saved file's path.
     */
    public static void saveDeviceLog(String fileName, DeviceInfo device, LogCallback callback) {
        // The target file is fixed now, but the folder is only made when the answer arrives.
        HttpHelper.get("http://" + device.ip + "/httpapi.asp?command=getsyslog",
                new SysLogResponse(new File(LogPaths.firmwareLogDir, fileName), device, callback));
    }

    private static final class SysLogResponse extends HttpResponseHandler {
        private final File file;
        private final DeviceInfo device;
        private final LogCallback callback;

        SysLogResponse(File file, DeviceInfo device, LogCallback callback) {
            this.file = file;
            this.device = device;
            this.callback = callback;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // The folder may have been deleted by the first CatLogRequest of a send, so it is
                // made again here.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // A null body still leaves an empty file, which is reported as a success.
                    if (responseBody != null) {
                        out.write(responseBody);
                    }
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                // A write failure is reported instead of success, so the callback hears exactly
                // once.
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(device, file.getPath());
        }

        @Override
        public void onFailure(Throwable error) {
            callback.onFailure(error);
        }
    }
}
