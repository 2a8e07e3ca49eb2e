/*
 * Process-wide holder of the MAC address used as the vTuner account key. It starts empty, and the
 * setter stores whatever it is given, null included.
 */
package com.galsaza.model.vtuner;

/**
 * The vTuner account in use: vTuner keeps a speaker's favourite stations under the speaker's MAC
 * address.
 */
public final class VTunerSession {
    private static final VTunerSession instance = new VTunerSession();

    private String macAddress = "";

    public static VTunerSession getInstance() {
        return instance;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
