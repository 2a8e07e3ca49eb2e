/*
 * Carries only the uuid of the speaker whose volume was set.
 */
package com.galsaza.model.volume;

/**
 * A speaker's volume was set from the app.
 */
public final class VolumeChangeEvent {
    public String deviceUuid = "";
}
