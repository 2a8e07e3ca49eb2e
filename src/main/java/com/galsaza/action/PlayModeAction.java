/*
 * Passes a speaker and an input name on to DeviceCommands.switchMode.
 */
package com.galsaza.action;

import com.galsaza.model.DeviceInfo;

/**
 * Switches a speaker to another input, such as "line-in", "bluetooth", "udisk", "TFcard",
 * "optical" or "FM".
 */
public final class PlayModeAction {

    private PlayModeAction() {
    }

    public static void switchTo(DeviceInfo device, String mode) {
        DeviceCommands.switchMode(device, mode);
    }
}
