/*
 * Builds command URLs on a group master's HTTP command interface and sends them with
 * HttpHelper.get. The slave is named by its address inside the command, while getVersion instead
 * reads the version from the device's status report.
 */
package com.galsaza.action;

import android.util.Log;

import com.galsaza.model.DeviceDetail;
import com.galsaza.model.DeviceInfo;
import com.galsaza.network.HttpHelper;
import com.galsaza.network.HttpResponseHandler;

/**
 * Requests about a group's slaves, which go to the group's master: a slave is on the master's own
 * access point and is reached through it by its address there.
 */
public final class ActionUtil {

    /** Sets the volume (0-100) of the master's slave. */
    public static void setSlaveVolume(DeviceInfo master, DeviceInfo slave, int volume) {
        // The volume goes in through %d unchecked, so keeping it within 0-100 is up to the caller;
        // volume 35 ends the command with :35.
        String url = String.format("http://%s/httpapi.asp?command=multiroom:setSlaveVolume:%s:%d", master.ip, slave.ip, volume);
        Log.i("MUZO-UI", "setSlaveVolume: " + url);
        // A fresh plain handler, so the reply is not read.
        HttpHelper.get(url, new HttpResponseHandler());
    }

    /** Takes the slave out of the master's group; it becomes a speaker of its own again. */
    public static void removeSlave(DeviceInfo master, DeviceInfo slave, HttpResponseHandler callback) {
        String url = String.format("http://%s/httpapi.asp?command=multiroom:removeSlave:%s", master.ip, slave.ip);
        Log.i("MUZO-UI", "removeSlave: " + url);
        HttpHelper.get(url, callback);
    }

    /**
     * The master's slaves, as {"slaves": [{"ip", "uuid", "name", "volume"}, ...]}.
     */
    public static void getSlaveList(DeviceInfo master, HttpResponseHandler callback) {
        HttpHelper.get(String.format("http://%s/httpapi.asp?command=multiroom:getSlaveList", master.ip), callback);
    }

    /** Reads the speaker's firmware version from its status. */
    public static void getVersion(DeviceInfo device, final VersionCallback callback) {
        DeviceCommands.getStatus(device, new PlayStatusListener() {
            @Override
            public void onSuccess(String content, DeviceDetail detail) {
                // Only the version field of the parsed status is passed on.
                callback.onVersionLoaded(detail.version);
            }

            @Override
            public void onError(Throwable error) {
                // Any failure, whether of the request or of the parsing, ends in onCancel, and the
                // error itself is dropped.
                callback.onCancel();
            }
        });
    }
}
