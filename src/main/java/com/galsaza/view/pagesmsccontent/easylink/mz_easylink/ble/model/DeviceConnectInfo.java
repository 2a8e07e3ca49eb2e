/*
 * Immutable. BleConnector builds one for each online or refused answer and hands it to the
 * ConnectCallback.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.model;

/**
 * A speaker's answer to the Wi-Fi settings sent over BLE (see ble.scan.BleConnector): its result
 * ("online", or for a refusal its reason, which the setup page shows), the reason of a refusal,
 * and once online its uuid and address on the network.
 */
public final class DeviceConnectInfo {
    /**
     * For a refusal with no reason, the result is "refused" itself.
     */
    private final String result;
    /**
     * reason, uuid and ip are null when the answer lacks them.
     */
    private final String reason;
    private final String uuid;
    private final String ip;

    public DeviceConnectInfo(String result, String reason, String uuid, String ip) {
        this.result = result;
        this.reason = reason;
        this.uuid = uuid;
        this.ip = ip;
    }

    public String getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    public String getUuid() {
        return uuid;
    }

    public String getIp() {
        return ip;
    }
}
