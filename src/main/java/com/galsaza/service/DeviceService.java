package com.galsaza.service;

import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.Service;

import com.galsaza.model.DeviceInfo;

/**
 * The UPnP control of one speaker: its device as the UPnP stack found it and the services the
 * app calls on it.
 */
public class DeviceService {
    private final DeviceInfo deviceInfo;
    private final Device device;

    public DeviceService(DeviceInfo deviceInfo, Device device) {
        this.deviceInfo = deviceInfo;
        this.device = device;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Device getDevice() {
        return device;
    }

    public Service getAVTransport() {
        return device.findService("AVTransport");
    }

    public Service getRenderingControl() {
        return device.findService("RenderingControl");
    }

    public Service getPlayQueue() {
        return device.findService("PlayQueue");
    }
}
