/*
 * Keeps the media servers seen on the network in one process-wide list, at most one per UDN, in
 * the order they were found. The list is copy-on-write, so it may be changed while another thread
 * iterates it. getServers hands out a copy.
 */
package com.galsaza.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.teleal.cling.model.meta.Device;

/**
 * The UPnP media servers found on the network, whose music the app can browse.
 */
public final class UpnpServerManager {
    private static final UpnpServerManager instance = new UpnpServerManager();

    private final List<Device> servers = new CopyOnWriteArrayList<Device>();
    private Context context;

    public static UpnpServerManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void addServer(Device device) {
        // Removes any earlier entry with the same UDN first. A server announced again therefore
        // replaces its old entry and moves to the end.
        removeServer(device.getUdn());
        servers.add(device);
    }

    public void removeServer(String udn) {
        // Iteration over a copy-on-write list walks a snapshot, so removing inside the loop is
        // allowed.
        for (Device d : servers) {
            if (d.getUdn().equals(udn)) {
                servers.remove(d);
            }
        }
    }

    public int getServerCount() {
        return servers.size();
    }

    /** The servers found so far, in the order found. */
    public List<Device> getServers() {
        return new ArrayList<Device>(servers);
    }

    /** Forgets the servers found so far, as on a new network. */
    public void reset() {
        servers.clear();
    }

    public void clear() {
        reset();
    }
}
