/*
 * Looks up the platform's status_bar_height dimension by name in the activity's resources and
 * wraps its pixel size in a new SystemBarConfig on each call.
 */
package com.galsaza.utils.systembar;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Measures the system bars of an activity's window.
 */
public final class SystemBarHelper {
    private final Activity activity;

    public SystemBarHelper(Activity activity) {
        this.activity = activity;
    }

    /** The bars as they are now; the status bar counts 0 when the platform does not say. */
    public SystemBarConfig getConfig() {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and that case selects a height of
        // 0.
        return new SystemBarConfig(id > 0 ? res.getDimensionPixelSize(id) : 0);
    }
}
