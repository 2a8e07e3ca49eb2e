/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: its model utilities
 * under the obfuscated name the code uses (ModelUtil is the same class under its plain name).
 */
package org.teleal.cling.model;

public class c_2 {

    /** Seconds as "H:MM:SS" ({@link ModelUtil#toTimeString(long)}). */
    public static String a(long seconds) {
        return ModelUtil.toTimeString(seconds);
    }
}
