/*
 * Process-wide singleton holding the picked speaker model and loading that model's setup tip by
 * resource name. The model name is turned into a key and appended to "setup_tip_", so each model
 * needs resources named that way. When no model is picked, or a resource is missing, the getters
 * return null.
 */
package com.galsaza.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.galsaza.resources.DrawableLoader;

/**
 * The speaker model the user picked from the compatible-speaker list, and that model's setup tip
 * for the WPS page: the string and the animation named "setup_tip_" plus the model's key.
 */
public final class AudioUtils {
    public static final AudioUtils instance = new AudioUtils();

    /**
     * Shared by every caller through the single instance, and null until a model is picked.
     */
    private String selectedSpeaker;

    private AudioUtils() {
    }

    public void setSelectedSpeaker(String name) {
        selectedSpeaker = name;
    }

    /** The picked model's tip text, or null when there is none. */
    public String getTipText() {
        return selectedSpeaker == null ? null : DrawableLoader.loadString("setup_tip_" + key());
    }

    /** The picked model's tip animation, or null when there is none. */
    public AnimationDrawable getTipAnimation() {
        if (selectedSpeaker == null) {
            return null;
        }
        Drawable drawable = DrawableLoader.loadDrawable("setup_tip_" + key());
        // A drawable that exists but is not an animation is treated like a missing one.
        return drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
    }

    /** The model's name as a resource-name part: lower case, other characters as '_'. */
    private String key() {
        // For example, "Cube-2 Pro" becomes "cube_2_pro".
        return selectedSpeaker.toLowerCase().replaceAll("[^a-z0-9]", "_");
    }
}
