/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: a remote UPnP
 * device as its description XML tells it.
 */
package org.teleal.cling.model.meta;

import java.util.ArrayList;
import java.util.List;

public class Device {
    private final List<Service> services = new ArrayList<Service>();

    public List<Service> getServices() {
        return services;
    }

    public void addService(Service service) {
        services.add(service);
        service.setDevice(this);
    }
}
