/*
 * Asks speakers over their HTTP API to prepare their system log, and reports each speaker's
 * trimmed answer to the caller's callback. A master is asked directly. A slave is named in a
 * request to its master, and the answer also carries both speakers. These methods only start the
 * requests; saving the logs is done elsewhere.
 */
package com.galsaza.action.log.catlog;

import com.galsaza.action.log.LogPaths;
import com.galsaza.model.DeviceInfo;
import com.galsaza.network.HttpHelper;
import com.galsaza.network.HttpResponseHandler;
import com.galsaza.utils.FileUtils;

import java.io.File;

/**
 * Asks speakers to gather their logs into their system log, which LogCatlogHelper then fetches.
 * The speaker answers "200" once its system log is ready. A slave is asked through its master,
 * which keeps the slave's log in its own system log.
 */
public final class CatLogRequest {

    /**
     * Asks the speaker for its log. The first request of a send also deletes the speakers' logs
     * kept from an earlier send, so only this send's logs go out.
     */
    public static void requestMasterLog(boolean first, DeviceInfo device, LogCallback callback) {
        // Only the first speaker's request clears the folder, so the logs of later speakers in the
        // same send are kept.
        if (first) {
            FileUtils.delete(new File(LogPaths.firmwareLogDir));
        }
        HttpHelper.get("http://" + device.ip + "/httpapi.asp?command=catlog", new MasterLogResponse(device, callback));
    }

    public static void requestSlaveLog(DeviceInfo master, DeviceInfo slave, DeviceLogCallback callback) {
        // For example, a slave is asked for with the command "catlog:ip:" followed by the slave's
        // address, sent to the master.
        HttpHelper.get("http://" + master.ip + "/httpapi.asp?command=catlog:ip:" + slave.ip,
                new SlaveLogResponse(master, slave, callback));
    }

    private static final class MasterLogResponse extends HttpResponseHandler {
        private final DeviceInfo device;
        private final LogCallback callback;

        MasterLogResponse(DeviceInfo device, LogCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        @Override
        public void onSuccess(String content) {
            // Trimmed so the caller can compare the answer with "200" exactly; a null body becomes
            // "".
            callback.onSuccess(device, content == null ? "" : content.trim());
        }

        @Override
        public void onFailure(Throwable error) {
            callback.onFailure(error);
        }
    }

    private static final class SlaveLogResponse extends HttpResponseHandler {
        private final DeviceInfo master;
        private final DeviceInfo slave;
        private final DeviceLogCallback callback;

        SlaveLogResponse(DeviceInfo master, DeviceInfo slave, DeviceLogCallback callback) {
            this.master = master;
            this.slave = slave;
            this.callback = callback;
        }

        @Override
        public void onSuccess(String content) {
            callback.onSuccess(master, slave, content == null ? "" : content.trim());
        }

        @Override
        public void onFailure(Throwable error) {
            // DeviceLogCallback has no error argument, so the cause of a slave failure is dropped
            // here.
            callback.onFailure();
        }
    }
}
