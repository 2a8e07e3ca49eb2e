/*
 * Holds a single process-wide static flag. The private constructor keeps the class from being
 * instantiated.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.zolo;

/**
 * State of the no-title setup flow.
 */
public final class ZoloFlags {
    /** Set while the flow has pushed one step more than usual, so Retry pops one more. */
    public static boolean extraPop = false;

    private ZoloFlags() {
    }
}
