/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: told when the
 * registry learns of a remote device or forgets one.
 */
package org.teleal.cling.registry;

import org.teleal.cling.model.meta.Device;

/**
 * Cling's listener declares more callbacks than these two.
 */
public interface RegistryListener {

    void remoteDeviceAdded(Registry registry, Device device);

    void remoteDeviceRemoved(Registry registry, Device device);
}
