/*
 * Encodes a byte array into multicast destination addresses and repeats the transmission on a
 * timed schedule. The public beginSearch(Context, String) checks that Wi-Fi is enabled and then
 * calls EZLink.a. beginSearch(String) asks the native library and reports a failure if the library
 * refuses. The private byte loop calls send_with_mcast once per cycle and adds up a nominal
 * duration while reporting progress. It ends on stopSearch or when the duration reaches
 * maxDuration. Listener callbacks go to onLinkingListener only when it is set.
 */
package com.bravevan.library.smartlinkver2;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.ixbenix.util.EZLink;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;

public class EasyLinkController {

    static {
        // Loaded in the static initialiser so the native methods are bound before any instance
        // exists; a load failure makes the class unusable.
        System.loadLibrary("EasylinkControllerVer2");
    }

    /**
     * Cycle steps below this value sleep 200 ms after sending; later steps sleep 400 ms.
     */
    private static final int CYLCE_SEPERATOR = 5;
    public static final int MAX_DURATION_DEFAULT = 60 * 1000;
    static final int EASYLINKDUR = 120;
    private final int MAX_CYCLE_COUNT_DEFAULT = 8;
    /**
     * Payload length of every packet: only the first two bytes of data are sent, and the
     * information itself travels in the destination address.
     */
    private final int NONE_FLEXIBLE_SIZE = 2;
    private int maxCycleCount = MAX_CYCLE_COUNT_DEFAULT;
    private Context context;
    /**
     * Nominal elapsed milliseconds, added up from the configured delays rather than measured.
     */
    private int duration;
    private int maxDuration = MAX_DURATION_DEFAULT;
    private String pass;
    /**
     * Cleared by stopSearch or by a refused beginSearch(String); the send loops check it between
     * packets, so a stop takes effect in the middle of a cycle.
     */
    private boolean isSearching = true;
    OnLinkingListener onLinkingListener;

    private int mCycleMillis = 400;

    private int mSendingMillis = 50;

    private int mCycleStep = 0;

    static final int MCAST_PORT = 22349;
    static final int MCAST_ADDR0 = 239;

    /**
     * These alternate as the third IPv4 octet and the fourteenth IPv6 byte: even cycles use a66
     * and odd cycles use a55.
     */
    static final int a55 = 85;
    static final int a66 = 170;

    static final int EASY_LINK_PORT = 5353;
    static final String EASY_LINK_MULTI_CAST_IP = "224.0.0.251";
    static final boolean DEBUG = false;
    static final String TAG = "UDP_LINK_HANDLER";


    static final int IP_ARR_LEN = 4;
    static final int IP_ARR_LEN6 = 16;

    public void test(){

    }

    private native boolean test(byte[] data);

    private void beginSearch(byte[] data) {
        isSearching = true;
        duration = 0;
        mCycleStep = 0;
        mSendingMillis = 35;

        if (onLinkingListener != null) {
            onLinkingListener.onStart();
            onLinkingListener.onProgress(duration, getMaxDuration());
        }

        int len = data.length;

        while (isSearching) {
            Log.v(TAG, "CycleStep is " + mCycleStep + " ,cycleMillis:"
                    + getCycleMillis() + " ,sendMillis:" + getSendingMillis()
                    + " , duration=" + duration);

            // On reaching the limit, stopSearch fires onStop and zeroes duration before onTimeout
            // is sent.
            if (duration >= getMaxDuration())
            {
                stopSearch();
                onTimeout();
                break;
            }

            if (mCycleStep < getMaxCycleCount()) {
                send_with_mcast(data, len);
                // Each sending step counts sendingMillis per byte: 10 bytes at 35 ms add 350 ms,
                // and the following 200 or 400 ms sleep is not counted.
                duration += getSendingMillis() * len;
                if (mCycleStep < CYLCE_SEPERATOR)
                    setCycleMillis(200);
                else
                    setCycleMillis(400);
            } else {
                // After maxCycleCount sending steps the loop only waits, adding one cycle length
                // per step until the duration limit is reached.
                duration += getCycleMillis();
            }

            // Progress is not reported once a stop has arrived during this step.
            if (onLinkingListener != null && isSearching)
                onLinkingListener.onProgress(duration, getMaxDuration());

            try {
                Thread.sleep(getCycleMillis());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            mCycleStep++;

        }

    }

    private void beginSearch(String ssid, String pass, int keyType) {
    }

    // ones' complement checksum over the signed byte values
    private static int check_sum(byte[] iarr, int len) {
        long suml = 0, ret = 0;
        int i = 0;
        while (i < len) {
            suml = suml + iarr[i++];
        }

        // Folds carries above bit 15 back into the low 16 bits: 0x1FFFF becomes 0x1 + 0xFFFF =
        // 0x10000, then 0x1.
        while ((suml >> 16) > 0) {
            suml = (suml >> 16) + (suml & 0xFFFF);
        }

        ret = ~suml;
        // The cast binds before the mask, so the 16-bit complement is returned unsigned: bytes {1,
        // 2} sum to 3, ~3 is -4, and (short) -4 masked gives 65532.
        ret = (short) (int) ret & 0xffff;
        return (int) ret;
    }

    private static String get2zero(int v) {
        // Gives two lowercase hex digits for 0..255: 0 gives "00", 5 gives "05", 171 gives "ab".
        if (v == 0)
            return "00";
        else if (v <= 0x0F)
            return "0" + Integer.toHexString(v);
        else
            return Integer.toHexString(v);

    }

    private static String getIP(int[] ia) {
        int i = 0;
        String strIP = "";
        while (i < IP_ARR_LEN) {
            if (i < IP_ARR_LEN - 1)
                strIP += ia[i] + ".";
            else
                strIP += ia[i];
            i++;
        }
        return strIP;
    }

    private static String getIP6(int[] ia) {
        // Only elements 12 to 15 vary; with 0x80, 0xAA, 0x41 and 0xC8 the result is
        // "FF02::80aa:41c8".
        String strIP = "FF02::";
        strIP += get2zero(ia[12]) + get2zero(ia[13]) + ":" + get2zero(ia[14])
                + get2zero(ia[15]);

        return strIP;
    }

    /**
     * Same layout as getIP but in hex, and called only for the log line.
     */
    private static String getIPHex(int[] ia) {
        int i = 0;
        String strIP = "";
        while (i < IP_ARR_LEN) {
            if (i < IP_ARR_LEN - 1)
                strIP += Integer.toHexString(ia[i]) + ".";
            else
                strIP += Integer.toHexString(ia[i]);
            i++;
        }
        return strIP;
    }

    private void onTimeout() {
        if (onLinkingListener != null)
            onLinkingListener.onTimeout();
    }

    private void send(String strMcastAddr, byte[] data, int len) {
        DatagramSocket clientSocket = null;
        try {
            // The local host lookup result is discarded; if the lookup throws, the packet is not
            // sent and onSendFailure is called.
            Inet4Address.getLocalHost();

            // A new socket bound to MCAST_PORT is opened and closed for each packet.
            clientSocket = new DatagramSocket(MCAST_PORT);
            clientSocket.setReuseAddress(true);
            try {
                DatagramPacket msgPacket = new DatagramPacket(data, len);
                msgPacket.setAddress(InetAddress.getByName(strMcastAddr));
                msgPacket.setPort(MCAST_PORT);
                try {
                    clientSocket.send(msgPacket);
                    clientSocket.close();
                } catch (Exception e) {
                    Log.e(TAG, "search err: " + e.getMessage());
                    e.printStackTrace();
                    try {
                        clientSocket.close();
                    } catch (Exception ea) {
                        ea.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (onLinkingListener != null)
                    onLinkingListener.onSendFailure(ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (onLinkingListener != null)
                onLinkingListener.onSendFailure(e);
        }
    }

    private void send6(String strMcastAddr, byte[] data, int len) {
        DatagramSocket mcastSocket = null;
        try {
            // Same steps as send, but without the local host lookup and without printing send
            // errors.
            mcastSocket = new DatagramSocket(EasyLinkController.MCAST_PORT);
            mcastSocket.setReuseAddress(true);
            try {
                DatagramPacket msgPacket = new DatagramPacket(data, len);
                msgPacket.setAddress(InetAddress.getByName(strMcastAddr));
                msgPacket.setPort(MCAST_PORT);
                try {
                    mcastSocket.send(msgPacket);
                    Log.i("send sock v6 = ", strMcastAddr);

                    mcastSocket.close();
                } catch (Exception e) {
                    Log.e(TAG, "search err: " + e.getMessage());
                    try {
                        mcastSocket.close();
                    } catch (Exception ea) {
                        // ignored
                    }
                }
            } catch (Exception ex) {
                if (onLinkingListener != null)
                    onLinkingListener.onSendFailure(ex);
            }
        } catch (Exception e) {
            if (onLinkingListener != null)
                onLinkingListener.onSendFailure(e);
        }
    }

    native private boolean withPassword2Search(String password);

    native private void WithWifiInfoBeginSearch(String ssid, String pass, int key_type);

	// The data bytes are carried in the destination addresses:
	// one byte per IPv4 packet, two bytes per IPv6 packet.
	private void send_with_mcast(byte[] data, int dataLen) {
        Log.i("jdoe", "send_with_mcast");

        int[] index = new int[IP_ARR_LEN];
        int[] index6 = new int[IP_ARR_LEN6];

        for (int i = 0; i < IP_ARR_LEN; i++) {
            if (i == 0)
                index[i] = MCAST_ADDR0;
            else
                index[i] = 0;
        }

        for (int i = 0; i < IP_ARR_LEN6; i++) {
            if (i == 0)
                index6[i] = 0xFF;
            else if (i == 1)
                index6[i] = 0x02;
            else
                index6[i] = 0x00;
        }

        int pattern = 0;
        byte fulldata = 0;
        int i = 0;
        int i6 = 0;
        int cycle = 0;

        send(getIP(index), data, NONE_FLEXIBLE_SIZE);// ipv4
        send6(getIP6(index6), data, NONE_FLEXIBLE_SIZE);// ipv6
        while (i < dataLen && isSearching) {
            pattern = (cycle % 2 > 0) ? a55 : a66;
            // The sequence number is the cycle count modulo 128, so it wraps after 128 bytes.
            index[1] = Math.abs((byte) (cycle & 0x7F)); // seq
            index[2] = Math.abs(pattern);
            fulldata = data[i++];
            // Negative bytes are masked back to 128..255, so each octet stays in 0..255.
            if (fulldata < 0)
                index[3] = (fulldata) & 0xFF;
            else
                index[3] = fulldata;
            getIP(index);
            Log.i("send sock v4 = ", getIPHex(index));
            send(getIP(index), data, NONE_FLEXIBLE_SIZE);
            try {
                Thread.sleep(getSendingMillis());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (i6 < dataLen) {
                index6[12] = Math
                        .abs((byte) (cycle & 0x7F));
                index6[13] = Math.abs(pattern);
                fulldata = data[i6++];
                if (fulldata < 0)
                    index6[14] = (fulldata) & 0xFF;
                else
                    index6[14] = fulldata;
                // With an odd byte count, the last IPv6 packet carries 0 in its final byte and
                // lacks the 0x80 flag.
                if (i6 < dataLen) {
                    fulldata = data[i6++];
                    if (fulldata < 0)
                        index6[15] = (fulldata) & 0xFF;
                    else
                        index6[15] = fulldata;
                    index6[12] |= 0x80;// marks a second data byte
                } else
                    index6[15] = 0;

                send6(getIP6(index6), data, NONE_FLEXIBLE_SIZE);

                try {
                    Thread.sleep(getSendingMillis());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            cycle++;
        }
    }

    public void beginSearch(Context context, String pass) {

        this.context = context;
        this.pass = pass;

        // 获取wifi连接状态下网络的ssid
        WifiManager wfman = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        boolean wifienable = false;
        if (wfman.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {// 已开启
            wifienable = true;

            WifiInfo wi = wfman.getConnectionInfo();
            wi.getIpAddress();

            String strLocalSSID = wi.getSSID();

            StringBuffer sb = new StringBuffer(strLocalSSID);
            // getSSID reports a UTF-8 name wrapped in double quotes; these checks strip the quotes
            // from the local copy.
            if (sb.charAt(0) == '\"') {
                sb.deleteCharAt(0);
            }
            if (sb.charAt(sb.length() - 1) == '\"') {
                sb.deleteCharAt(sb.length() - 1);
            }
        }

        // Any state other than WIFI_STATE_ENABLED, including enabling or unknown, ends the call
        // with IllegalArgumentException before EZLink.a is reached.
        if (!wifienable) {
            throw new IllegalArgumentException(
                    "wfman.getWifiState()!=WifiManager.WIFI_STATE_ENABLED");
        }

        EZLink.a(context, pass);

    }

    public void beginSearch(String pass) {

        // A true result from the native call returns at once with no listener callback; only a
        // false result resets the state and reports onSendFailure.
        if (withPassword2Search(pass)) {
            return;
        }
        isSearching = false;

        duration = 0;
        mCycleStep = 0;

        mSendingMillis = 50;
        if (onLinkingListener != null) {
            onLinkingListener.onSendFailure(new Exception(
                    " beginSearch called failed"));
        }
    }

    public int getCycleMillis() {
        return mCycleMillis;
    }

    public int getDuration() {
        return duration;
    }

    public int getMaxCycleCount() {
        return maxCycleCount;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getSendingMillis() {
        return mSendingMillis;
    }

    public boolean isSearching() {
        return isSearching;
    }

    public void setCycleMillis(int cycleMillis) {
        this.mCycleMillis = cycleMillis;
    }

    public void setMaxCycleCount(int maxCycleCount) {
        // Values below 8 are raised to 8: 3 becomes 8, and 200 stays 200.
        if (maxCycleCount < MAX_CYCLE_COUNT_DEFAULT) {
            this.maxCycleCount = MAX_CYCLE_COUNT_DEFAULT;
        } else {
            this.maxCycleCount = maxCycleCount;
        }
    }

    public void setMaxDuration(int maxDuration) {
        // Zero or a negative value restores the 60000 ms default.
        if (maxDuration <= 0) {
            this.maxDuration = MAX_DURATION_DEFAULT;
        } else {
            this.maxDuration = maxDuration;
        }

    }

    public void setOnLinkingListener(OnLinkingListener onLinkingListener) {
        this.onLinkingListener = onLinkingListener;
    }

    public void setSendingMillis(int sendingMillis) {
        this.mSendingMillis = sendingMillis;
    }

    /**
     * Also zeroes duration and fires onStop on every call, even when no search was running.
     */
    public void stopSearch() {
        isSearching = false;
        duration = 0;
        if (onLinkingListener != null) {
            onLinkingListener.onStop();
        }
    }
}
