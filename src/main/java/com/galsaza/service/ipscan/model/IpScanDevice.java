/*
 * Value type for a speaker found by address, with its JSON form for the scan cache file. toCache
 * writes a list as a JSON array of objects with the keys ip, uuid, model and version, and
 * fromCache reads that array back in order. Only the uuid, model and version can change after
 * construction. The ip stays fixed because it is how the speaker was reached.
 */
package com.galsaza.service.ipscan.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A speaker the IP scan found: its address and what its status reply told of it.
 */
public final class IpScanDevice {
    private String ip;
    private String uuid;
    private String model;
    private String version;

    public IpScanDevice(String ip, String uuid, String model, String version) {
        this.ip = ip;
        this.uuid = uuid;
        this.model = model;
        this.version = version;
    }

    public String getIp() {
        return ip;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * IPScanReceiver.addScanDevice uses the uuid as its cache key, so it should be set before the
     * device is added there.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("ip", ip).put("uuid", uuid).put("model", model).put("version", version);
    }

    static IpScanDevice fromJson(JSONObject json) {
        // optString makes a missing key read back as the empty string rather than failing, so a
        // partial entry still loads.
        return new IpScanDevice(json.optString("ip"), json.optString("uuid"), json.optString("model"),
                json.optString("version"));
    }

    /** The devices as the scan cache file holds them, a JSON array. */
    public static String toCache(Iterable<IpScanDevice> devices) throws JSONException {
        org.json.JSONArray array = new org.json.JSONArray();
        for (IpScanDevice d : devices) {
            array.put(d.toJson());
        }
        return array.toString();
    }

    public static java.util.List<IpScanDevice> fromCache(String text) throws JSONException {
        java.util.List<IpScanDevice> list = new java.util.ArrayList<IpScanDevice>();
        // A cache text that is not a JSON array, or an entry that is not an object, throws
        // JSONException out of this method.
        org.json.JSONArray array = new org.json.JSONArray(text);
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJson(array.getJSONObject(i)));
        }
        return list;
    }
}
