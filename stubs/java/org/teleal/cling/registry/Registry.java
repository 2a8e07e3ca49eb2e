/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: the remote devices
 * found so far. A device that is not seen again within the max-age of its announcement expires.
 */
package org.teleal.cling.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.teleal.cling.model.meta.Device;

public class Registry {
    private final Map<String, Device> devices = new LinkedHashMap<String, Device>();
    private final Map<String, Long> expiries = new LinkedHashMap<String, Long>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<RegistryListener>();

    public void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    public synchronized List<Device> getDevices() {
        return new ArrayList<Device>(devices.values());
    }

    public synchronized Device getDevice(String udn) {
        return devices.get(udn);
    }

    /** Adds the device, or only renews its expiry when it is known; listeners hear of new ones. */
    public void addDevice(Device device, int maxAgeSeconds) {
        synchronized (this) {
            boolean known = devices.containsKey(device.getUdn());
            expiries.put(device.getUdn(), System.currentTimeMillis() + maxAgeSeconds * 1000L);
            if (known) {
                return;
            }
            devices.put(device.getUdn(), device);
        }
        // Listeners run on the caller's thread once the lock is released; Cling hands each call to
        // its registry-listener executor instead.
        for (RegistryListener l : listeners) {
            l.remoteDeviceAdded(this, device);
        }
    }

    /** Renews the expiry of a known device; false when the device is not known. */
    public synchronized boolean renew(String udn, int maxAgeSeconds) {
        if (!devices.containsKey(udn)) {
            return false;
        }
        expiries.put(udn, System.currentTimeMillis() + maxAgeSeconds * 1000L);
        return true;
    }

    /** Forgets the device, so that the next search finds it anew. */
    public void removeDevice(String udn) {
        Device removed;
        synchronized (this) {
            removed = devices.remove(udn);
            expiries.remove(udn);
        }
        if (removed != null) {
            for (RegistryListener l : listeners) {
                l.remoteDeviceRemoved(this, removed);
            }
        }
    }

    /** Forgets every device whose announcement has expired. */
    public void removeExpired() {
        // Expired devices go only when this is called; Cling's registry checks expiry itself on
        // its own maintenance thread.
        List<String> expired = new ArrayList<String>();
        synchronized (this) {
            long now = System.currentTimeMillis();
            for (Map.Entry<String, Long> e : expiries.entrySet()) {
                if (e.getValue() < now) {
                    expired.add(e.getKey());
                }
            }
        }
        for (String udn : expired) {
            removeDevice(udn);
        }
    }
}
