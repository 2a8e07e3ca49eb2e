/*
 * Immutable, and its package-private constructor means only code in this package, such as
 * SystemBarHelper, can create it.
 */
package com.galsaza.utils.systembar;

/**
 * The sizes of a window's system bars, in pixels.
 */
public final class SystemBarConfig {
    private final int barHeight;

    SystemBarConfig(int barHeight) {
        this.barHeight = barHeight;
    }

    /** The height of the status bar. */
    public int getBarHeight() {
        return barHeight;
    }
}
