/*
 * Static helpers for devices on the local network. One sends a command to a device's HTTP API
 * through a shared async client. The other tests a device id against a fixed set of product
 * prefixes.
 */
package com.galsaza.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

public final class DeviceHttpHelper {

    static SyncHttpClient syncClient = new SyncHttpClient();
    static AsyncHttpClient asyncClient = new AsyncHttpClient();

    public static void setHideSsid(String deviceIp, String value, AsyncHttpResponseHandler handler) {
        // http://192.168.6.241/httpapi.asp?command=setHideSSID:off
        String url = String.format("http://%s/httpapi.asp?command=setHideSSID:%s", deviceIp, value);
        asyncClient.get(url, handler);
    }

    public static boolean isKnownProductPrefix(String id) {
        // The id must be non-null. Only prefixes are tested, so "FF31A" accepts any id that begins
        // with it.
        return id.startsWith("FF31F004") || id.startsWith("FF310018") || id.startsWith("FF310003")
                || id.startsWith("FF310011") || id.startsWith("FF310012")
                || id.startsWith("FF31F005") || id.startsWith("FF31A") || id.startsWith("FF28A");
    }
}
