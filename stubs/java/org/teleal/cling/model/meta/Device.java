/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: a remote UPnP
 * device as its description XML tells it.
 */
package org.teleal.cling.model.meta;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Device {
    private final String udn;
    private final String deviceType;
    private final String friendlyName;
    private final String manufacturer;
    private final String modelName;
    private final String modelNumber;
    private final String serialNumber;
    private final URL descriptorURL;
    private final List<Service> services = new ArrayList<Service>();

    public Device(String udn, String deviceType, String friendlyName, String manufacturer,
                  String modelName, String modelNumber, String serialNumber, URL descriptorURL) {
        this.udn = udn;
        this.deviceType = deviceType;
        this.friendlyName = friendlyName;
        this.manufacturer = manufacturer;
        this.modelName = modelName;
        this.modelNumber = modelNumber;
        this.serialNumber = serialNumber;
        this.descriptorURL = descriptorURL;
    }

    /** The unique device name, "uuid:...". */
    public String getUdn() {
        return udn;
    }

    /** The full type, e.g. "urn:schemas-upnp-org:device:MediaRenderer:1". */
    public String getDeviceType() {
        return deviceType;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /** Where the description was read from; its host is the device's address. */
    public URL getDescriptorURL() {
        return descriptorURL;
    }

    public List<Service> getServices() {
        return services;
    }

    public void addService(Service service) {
        services.add(service);
        service.setDevice(this);
    }

    /** The first service whose type contains the given name, e.g. "AVTransport"; null if none. */
    public Service findService(String typeName) {
        for (Service s : services) {
            if (s.getServiceType().contains(":service:" + typeName + ":")) {
                return s;
            }
        }
        return null;
    }

    // ---- names the media-server pages use (My Music) ------------------------------------------

    /** The details of the description (getDetails), for the friendly name. */
    public DeviceDetails d() {
        // Builds a new DeviceDetails holding only the friendly name on every call; Cling returns
        // the device's stored details with all their description fields.
        return new DeviceDetails(friendlyName);
    }

    /** The service of that type (findService). */
    public Service a(org.teleal.cling.model.types.ab serviceType) {
        return findService(serviceType.getType());
    }

    /** The name to show the device by (getDisplayString). */
    public String o() {
        // Gives the friendly name alone; Cling's getDisplayString builds its text from the
        // manufacturer and model details instead.
        return friendlyName;
    }
}
