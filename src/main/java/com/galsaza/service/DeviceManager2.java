/*
 * Keeps the process-wide list of top-level speakers in discovery order. Adds replace an entry with
 * the same uuid in place, lookups match uuid before SSID, and the reading methods hand back new
 * lists rather than the stored one.
 */
package com.galsaza.service;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.galsaza.model.DeviceInfo;

/**
 * The speakers found on the network that are not a slave in a group: single speakers and group
 * masters, in the order they were found.
 */
public final class DeviceManager2 {
    private static final DeviceManager2 instance = new DeviceManager2();

    /**
     * Copy-on-write: iteration works on a snapshot, so lookups need no lock while discovery adds
     * or removes speakers.
     */
    private final List<DeviceInfo> devices = new CopyOnWriteArrayList<DeviceInfo>();

    public static DeviceManager2 getInstance() {
        return instance;
    }

    /** Adds the speaker, or replaces the one with the same uuid. */
    public synchronized void addDevice(DeviceInfo device) {
        DeviceInfo known = getDevice(device.uuid);
        if (known != null) {
            devices.set(devices.indexOf(known), device);
        } else {
            devices.add(device);
        }
    }

    public List<DeviceInfo> getDevices() {
        // Returns a copy, so changing it leaves the stored list alone.
        return new ArrayList<DeviceInfo>(devices);
    }

    /** The speakers not marked expired. */
    public List<DeviceInfo> getOnlineDevices() {
        List<DeviceInfo> online = new ArrayList<DeviceInfo>();
        for (DeviceInfo d : devices) {
            if (!d.expired) {
                online.add(d);
            }
        }
        return online;
    }

    public boolean hasDevices() {
        return !devices.isEmpty();
    }

    public int size() {
        return devices.size();
    }

    /** The speaker with this uuid, or else the one whose own SSID it is; null if none. */
    public DeviceInfo getDevice(String key) {
        if (key == null) {
            return null;
        }
        for (DeviceInfo d : devices) {
            if (key.equals(d.uuid)) {
                return d;
            }
        }
        // SSIDs are tried only after no uuid matched, so a uuid match always wins even when
        // another speaker's SSID equals the key.
        for (DeviceInfo d : devices) {
            if (key.equals(d.ssid)) {
                return d;
            }
        }
        return null;
    }

    public void removeDevice(String uuid) {
        // Because getDevice also matches SSIDs, a key that equals some speaker's SSID removes that
        // speaker.
        DeviceInfo d = getDevice(uuid);
        if (d != null) {
            devices.remove(d);
        }
    }

    public void clear() {
        devices.clear();
    }

    /** Forgets every speaker when the app closes. */
    public void shutdown() {
        clear();
    }
}
