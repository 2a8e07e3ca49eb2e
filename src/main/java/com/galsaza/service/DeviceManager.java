/*
 * Keeps a process-wide list of group slaves and refreshes it from a master's reply. updateSlaves
 * sends the slave-list request, and the reply's slaves array goes through applySlaveList. That
 * method creates or updates each named slave, stores it, asks the master for that slave's play
 * status, and then drops the slaves of this master that the reply left out. Status replies are
 * applied through ServiceRegistry.applyStatus onto the slave objects held here.
 */
package com.galsaza.service;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import com.galsaza.action.ActionUtil;
import com.galsaza.action.DeviceCommands;
import com.galsaza.action.PlayStatusListener;
import com.galsaza.model.DeviceDetail;
import com.galsaza.model.DeviceInfo;
import com.galsaza.network.HttpResponseHandler;

/**
 * The speakers that are slaves in a multiroom group, each with the uuid of its master. Slaves
 * answer no UPnP search: they are learnt from their master's slave list.
 */
public final class DeviceManager {
    private static final DeviceManager instance = new DeviceManager();

    /**
     * Copy-on-write, so the lookups can iterate without locks while the network callbacks add and
     * remove entries; each change copies the whole list.
     */
    private final List<DeviceInfo> devices = new CopyOnWriteArrayList<DeviceInfo>();

    public static DeviceManager getInstance() {
        return instance;
    }

    /** Adds the slave, or replaces the one with the same uuid. */
    public synchronized void addDevice(DeviceInfo device) {
        DeviceInfo known = getDevice(device.uuid);
        if (known != null) {
            // Replacing in place keeps the slave's position in the list.
            devices.set(devices.indexOf(known), device);
        } else {
            devices.add(device);
        }
    }

    /**
     * Linear search by exact uuid; returns null when no slave matches.
     */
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
        // Builds a fresh list on each call, so callers may change it freely; it is empty when this
        // master has no slaves here.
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

    /**
     * Asks the master for its slaves and the status of each (through the master): lists the ones
     * it names and drops the ones of this master it no longer names.
     */
    public void updateSlaves(final DeviceInfo master) {
        ActionUtil.getSlaveList(master, new HttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                try {
                    // A body that is not a JSON object with a slaves array lands in the catch and
                    // is only logged. Slaves handled before a failing entry stay as applied, and
                    // the removal pass is then skipped.
                    applySlaveList(master, new JSONObject(content).getJSONArray("slaves"));
                } catch (Exception e) {
                    Log.w("MUZO-UI", "slave list of " + master.ip + ": " + e);
                }
            }
        });
    }

    void applySlaveList(DeviceInfo master, JSONArray list) throws Exception {
        List<String> named = new ArrayList<String>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.getJSONObject(i);
            // A known slave is updated in place. Its name and uuid therefore come only from the
            // first sighting, while ip, volume, role and master are refreshed every time.
            DeviceInfo slave = getDevice(entry.getString("uuid"));
            if (slave == null) {
                slave = new DeviceInfo();
                slave.uuid = entry.getString("uuid");
                slave.name = entry.optString("name");
            }
            slave.ip = entry.getString("ip");
            // optInt falls back to the slave's current volume, so an entry without a volume keeps
            // the one already held.
            slave.playStatus.setVolume(entry.optInt("volume", slave.playStatus.getVolume()));
            slave.role = "slave";
            slave.masterUuid = master.uuid;
            named.add(slave.uuid);
            // For a known slave, addDevice finds the same object and sets it at its own index; a
            // new slave is appended.
            addDevice(slave);
            // The status request goes through the master, so each named slave costs one extra
            // request per update.
            requestSlaveStatus(master, slave);
        }
        // Any slave still tied to this master but absent from the reply is dropped. With known
        // slaves A and C and a reply naming A and B, C is removed; an empty array removes them
        // all.
        for (DeviceInfo d : getSlaves(master.uuid)) {
            if (!named.contains(d.uuid)) {
                removeDevice(d.uuid);
            }
        }
    }

    private void requestSlaveStatus(DeviceInfo master, final DeviceInfo slave) {
        DeviceCommands.getStatusOfDevice(master, slave, new PlayStatusListener() {
            @Override
            public void onSuccess(String content, DeviceDetail detail) {
                // The status is written into the same DeviceInfo held in the list, so later
                // readers see it.
                ServiceRegistry.applyStatus(slave, content, detail);
            }

            @Override
            public void onError(Throwable error) {
                Log.i("MUZO-UI", "status of slave " + slave.ip + ": " + error);
            }
        });
    }

    public void clear() {
        devices.clear();
    }
}
