/*
 * Keeps one process-wide registry of speaker controls, keyed by the uuid in each control's device
 * info. Controls are added, looked up and removed by that uuid. reset stops each control's
 * position polling before it clears them all.
 */
package com.galsaza.service;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The UPnP control of each speaker found, by its uuid.
 */
public final class DlnaManager {
    private static final DlnaManager instance = new DlnaManager();

    /**
     * A concurrent map lets any thread read and change entries without a lock, and a second
     * control with the same uuid replaces the first.
     */
    private final ConcurrentHashMap<String, DeviceService> services = new ConcurrentHashMap<String, DeviceService>();

    public static DlnaManager getInstance() {
        return instance;
    }

    public void addService(DeviceService service) {
        services.put(service.getDeviceInfo().uuid, service);
    }

    /** The control of the speaker with this uuid, null if none. */
    public DeviceService getService(String uuid) {
        // A ConcurrentHashMap rejects null keys, so a null uuid is answered here instead of
        // throwing.
        return uuid == null ? null : services.get(uuid);
    }

    /** {@link #getService(String)}, under the name half the callers use. */
    public DeviceService getDeviceService(String uuid) {
        return getService(uuid);
    }

    public void removeService(String uuid) {
        services.remove(uuid);
    }

    /** Forgets every speaker's control, and stops its status poll. */
    public void reset() {
        for (DeviceService service : services.values()) {
            service.stopPositionPolling();
        }
        services.clear();
    }
}
