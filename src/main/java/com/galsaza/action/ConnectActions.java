/*
 * Sends Wi-Fi join and connect-state commands to a device's httpapi.asp endpoint as GET requests
 * through HttpHelper.getWithTimeout. Each join method picks auth and encryption, hex-encodes
 * credentials via DeviceNameUtils and builds a colon-separated command. It logs the URL with the
 * password hidden and hands the reply to a callback that logs it. For connectAp and
 * getConnectState, that callback also forwards the reply to the caller's handler.
 */
package com.galsaza.action;

import android.util.Log;

import com.galsaza.model.ApInfo;
import com.galsaza.model.DeviceDetail;
import com.galsaza.model.DeviceInfo;
import com.galsaza.network.HttpHelper;
import com.galsaza.network.HttpResponseHandler;
import com.galsaza.utils.DeviceNameUtils;

/**
 * 用于连接的请求，包括wifi连接操作
 */
public final class ConnectActions {

    /**
     * The request goes to suc's IP, while the ssid, channel and password come from dev's detail.
     * The ssid and password are hex-encoded and upper-cased, and chext is 0.
     */
    public static void connectMasterAp(DeviceInfo suc, DeviceInfo dev) {
        DeviceDetail info = dev.detail;
        String devIp = suc.ip;
        String ssid = info.ssid;
        String ch = info.channel;
        String ssidhex = DeviceNameUtils.bytesToHex(ssid.getBytes()).toUpperCase();
        String pwd = info.password;
        // A non-empty password selects WPA2PSK with AES; an empty one selects OPEN with NONE.
        String auth = pwd.length() != 0 ? "WPA2PSK" : "OPEN";
        String encry = pwd.length() != 0 ? "AES" : "NONE";
        String pwdhex = DeviceNameUtils.bytesToHex(pwd.getBytes()).toUpperCase();

        String command = "ConnectMasterAp:ssid=" + ssidhex + ":ch=" + ch + ":auth=" + auth + ":encry=" + encry + ":pwd=" + pwdhex + ":chext=0";
        String url = "http://" + devIp + "/httpapi.asp?command=" + command;
        // the password is masked in the log
        Log.i("MUZO-UI", "connect ConnectMasterAp:" + url.replace(":pwd=" + pwdhex + ":", ":pwd=***:"));
        HttpHelper.getWithTimeout(15, url, new ConnectMasterApCallback());
    }

    /**
     * The request goes to suc's IP and names dev's IP inside the command, while the network
     * settings come from master's detail. Unlike connectMasterAp, the hex is not passed through
     * toUpperCase, and chext is 1.
     */
    public static void connectMultiroomAp(DeviceInfo dev, DeviceInfo suc, DeviceInfo master) {
        DeviceInfo masterDevice = dev;
        DeviceInfo slaveDevice = suc;
        DeviceInfo apDevice = master;

        String slaveIp = slaveDevice.ip;
        String masterIp = masterDevice.ip;

        DeviceDetail info = apDevice.detail;
        String ch = info.channel;
        String ssidHex = info.ssid;
        ssidHex = DeviceNameUtils.bytesToHex(ssidHex.getBytes());

        String pwd = info.password;

        String auth = pwd.length() != 0 ? "WPA2PSK" : "OPEN";
        String encry = pwd.length() != 0 ? "AES" : "NONE";
        pwd = DeviceNameUtils.bytesToHex(pwd.getBytes());

        String command = "multiroom:ConnnectAP:" + masterIp + ":ConnectMasterAp:ssid=" + ssidHex + ":ch=" + ch + ":auth=" + auth + ":encry=" + encry + ":pwd=" + pwd + ":chext=1";
        String url = "http://" + slaveIp + "/httpapi.asp?command=" + command;
        // the password is masked in the log
        Log.i("MUZO-UI", "connect multiroom:ConnnectAP " + url.replace(":pwd=" + pwd + ":", ":pwd=***:"));
        HttpHelper.getWithTimeout(15, url, new MultiroomConnectCallback());
    }

    /**
     * With a null ip nothing is sent and the callback is never invoked.
     */
    public static void getConnectState(String ip, HttpResponseHandler callback) {
        if (ip != null) {
            String url = String.format("http://%s/httpapi.asp?command=wlanGetConnectState", ip);
            Log.i("MUZO-UI", "getConnectState url " + url);
            HttpHelper.getWithTimeout(15, url, new ConnectStateCallback(callback));
        }
    }

    public static void connectAp(String ip, ApInfo apInfo, String password, HttpResponseHandler callback) {
        String ssid;
        String ch;
        String pwd;
        String auth;
        String encry;

        //wlanConnectApEx
        ssid = apInfo.ssid;
        ch = apInfo.channel + "";

        // An AP whose encry is "NONE" is joined open with an empty password, ignoring the password
        // argument. Otherwise auth and encry are copied from the scanned entry, and only the
        // password is hex-encoded; the ssid goes in as it is.
        if (apInfo.encry.equals("NONE")) {
            pwd = "";
            auth = "OPEN";
            encry = "NONE";
        } else {
            pwd = DeviceNameUtils.bytesToHex(password.getBytes());
            encry = apInfo.encry;
            auth = apInfo.auth;
        }

        String command = "wlanConnectApEx:ssid=" + ssid + ":ch=" + ch + ":auth=" + auth + ":encry=" + encry + ":pwd=" + pwd + ":chext=1";
        String url = "http://" + ip + "/httpapi.asp?command=" + command;
        // the password is masked in the log
        Log.i("MUZO-UI", "connectAp wlanConnectAp:" + url.replace(":pwd=" + pwd + ":", ":pwd=***:"));
        // This join uses a timeout of 8, shorter than the 15 used by the other requests here.
        HttpHelper.getWithTimeout(8, url, new ConnectApCallback(callback));
    }

}
