/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: a service of a
 * remote UPnP device, with its control URL and the actions its SCPD lists.
 */
package org.teleal.cling.model.meta;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class Service<D extends Device, S extends Service> {
    private final String serviceType;
    private final String serviceId;
    private final URL controlURL;
    private D device;
    private final Map<String, Action> actions = new LinkedHashMap<String, Action>();

    public Service(String serviceType, String serviceId, URL controlURL) {
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        this.controlURL = controlURL;
    }

    /** The full type, e.g. "urn:schemas-upnp-org:service:AVTransport:1". */
    public String getServiceType() {
        return serviceType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public URL getControlURL() {
        return controlURL;
    }

    public D getDevice() {
        return device;
    }

    public void setDevice(D device) {
        this.device = device;
    }

    public void addAction(Action action) {
        actions.put(action.getName(), action);
    }

    /** The named action, or null when the service has none of that name. */
    public Action getAction(String name) {
        return actions.get(name);
    }

    /** {@link #getAction(String)} under the name the obfuscated callers use. */
    public Action a(String name) {
        return getAction(name);
    }

    // ---- names the media-server pages use (My Music) ------------------------------------------

    /** The device of the service (getDevice). */
    public D h() {
        return device;
    }
}
