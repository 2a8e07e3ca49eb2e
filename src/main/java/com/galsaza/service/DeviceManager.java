package com.galsaza.service;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.galsaza.model.DeviceInfo;

/**
 * The speakers that are slaves in a multiroom group, each with the uuid of its master.
 */
public final class DeviceManager {
    private static final DeviceManager instance = new DeviceManager();

    private final List<DeviceInfo> devices = new CopyOnWriteArrayList<DeviceInfo>();

    public static DeviceManager getInstance() {
        return instance;
    }

    /** Adds the slave, or replaces the one with the same uuid. */
    public synchronized void addDevice(DeviceInfo device) {
        DeviceInfo known = getDevice(device.uuid);
        if (known != null) {
            devices.set(devices.indexOf(known), device);
        } else {
            devices.add(device);
        }
    }

    public DeviceInfo getDevice(String uuid) {
        for (DeviceInfo d : devices) {
            if (d.uuid.equals(uuid)) {
                return d;
            }
        }
        return null;
    }

    /** The slaves of the master with this uuid. */
    public List<DeviceInfo> getSlaves(String masterUuid) {
        List<DeviceInfo> slaves = new ArrayList<DeviceInfo>();
        for (DeviceInfo d : devices) {
            if (d.masterUuid.equals(masterUuid)) {
                slaves.add(d);
            }
        }
        return slaves;
    }

    public void removeDevice(String uuid) {
        DeviceInfo d = getDevice(uuid);
        if (d != null) {
            devices.remove(d);
        }
    }

    public int size() {
        return devices.size();
    }

    public void clear() {
        devices.clear();
    }
}
