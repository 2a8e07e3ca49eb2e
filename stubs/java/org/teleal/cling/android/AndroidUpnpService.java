/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: the UPnP stack the
 * app holds while it runs.
 */
package org.teleal.cling.android;

import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.registry.Registry;

public interface AndroidUpnpService {

    ControlPoint getControlPoint();

    /** {@link #getControlPoint()} under the obfuscated name the code uses. */
    ControlPoint b();

    Registry getRegistry();

    void shutdown();
}
