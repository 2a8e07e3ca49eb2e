/*
 * A plain mutable holder: AudioSender reads ip and selected when a message starts, writes status
 * from each answer, and clears status when the request fails.
 */
package com.galsaza.view.pageintercomview;

/**
 * A speaker a voice message can go to: its address, name and id, whether the user chose it, and
 * the state it last reported ("FREE", "BUSY" or "NO_MEMORY"; "" while unknown).
 */
public class IntercomDevice {
    public String ip;
    public String name = "";
    public String deviceId = "";
    public boolean selected = false;
    public String status = "";

    public IntercomDevice(String ip) {
        this.ip = ip;
    }
}
