/*
 * Builds httpapi.asp command URLs from a device's IP for power-off timers, Wi-Fi scans, playback
 * status, language, group name and play mode, and issues them with HttpHelper. Depending on the
 * command, replies go to dedicated callbacks that notify a listener, straight to the caller's
 * handler, or to a plain HttpResponseHandler for fire-and-forget commands.
 */
package com.galsaza.action;

import android.util.Log;

import com.galsaza.model.DeviceInfo;
import com.galsaza.network.HttpHelper;
import com.galsaza.network.HttpResponseHandler;

/**
 * 用于设备相关的请求，包括获取设备信息，更名等等
 */
public final class DeviceCommands {
    public static void setShutdown(DeviceInfo device, int seconds, ShutdownListener callbak) {
        // Zero seconds is sent as -1 and any other value as given: 0 gives setShutdown:-1, 300
        // gives setShutdown:300.
        String command = String.format("setShutdown:%d", new Object[]{Integer.valueOf(seconds == 0 ? -1 : seconds)});
        String url = String.format("http://%s/httpapi.asp?command=%s", new Object[]{device.ip, command});
        HttpHelper.get(url, new SetShutdownCallback(callbak));
    }

    public static void getApList(DeviceInfo devIp, ApListListener callback) {
        String url = "http://" + devIp.ip + "/httpapi.asp?command=wlanGetApListEx";
        // The scan is the only request here with an explicit timeout (15). ApListCallback turns
        // its reply into ApInfo entries.
        HttpHelper.getWithTimeout(15, url, new ApListCallback(callback));
    }

    public static void getStatus(DeviceInfo deviceInfo, PlayStatusListener callback) {
        String url = "http://" + deviceInfo.ip + "/httpapi.asp?command=getStatusEx";
        Log.v("DeviceProperty", "url==>" + url);
        HttpHelper.get(url, new DeviceStatusExCallback(callback));
    }

    public static void getShutdown(DeviceInfo device, ShutdownListener callback) {
        String url = String.format("http://%s/httpapi.asp?command=getShutdown", new Object[]{device.ip});
        HttpHelper.get(url, new GetShutdownCallback(callback));
    }

    /**
     * Asks deviceInfo for its own status, or, with a non-null slave, for the slave's status via
     * getStatus:ip:<slave IP>. Both forms use getStatus rather than getStatusEx, yet both share
     * DeviceStatusExCallback.
     */
    public static void getStatusOfDevice(DeviceInfo deviceInfo, DeviceInfo slave, PlayStatusListener callback) {
        String ip = deviceInfo.ip;
        StringBuffer sb = new StringBuffer();
        if (slave != null) {
            sb.append("http://" + ip + "/httpapi.asp?command=getStatus:ip:" + slave.ip);
        } else {
            sb.append("http://" + ip + "/httpapi.asp?command=getStatus");
        }
        Log.v("DeviceProperty", "url==>" + sb.toString());
        HttpHelper.get(sb.toString(), new DeviceStatusExCallback(callback));
    }

    public static void setLanguage(DeviceInfo device, String languageIso) {
        String url = String.format("http://%s/httpapi.asp?command=setLanguage:%s", device.ip, languageIso);
        HttpHelper.get(url, new HttpResponseHandler());
    }

    public static void setGroupName(DeviceInfo device, String name, HttpResponseHandler callback) {
        String url = String.format("http://%s/httpapi.asp?command=setGroupName:%s", device.ip, name);
        Log.i("MUZO-UI", "setGroupName: " + url);
        // The caller's handler receives the reply directly, with no wrapping callback.
        HttpHelper.get(url, callback);
    }

    /**
     * Same request as getStatus, for callers that hold only an IP.
     */
    public static void getStatusByIp(String ip, PlayStatusListener callback) {
        String url = "http://" + ip + "/httpapi.asp?command=getStatusEx";
        Log.v("DeviceProperty", "url==>" + url);
        HttpHelper.get(url, new DeviceStatusExCallback(callback));
    }

    public static void switchMode(DeviceInfo device, String mode) {
        String url = String.format("http://%s/httpapi.asp?command=setPlayerCmd:switchmode:%s", device.ip, mode);
        HttpHelper.get(url, new HttpResponseHandler());
    }
}
