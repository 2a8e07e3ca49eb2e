/*
 * Stand-in for the vendor SDK's app-info helper (org.app.util), which no Maven registry serves:
 * the app's name, which prefixes the source names of the queues this phone hands the speaker.
 */
package org.app.util;

public final class AppInfo {

    public static String getName() {
        return "KaYo";
    }
}
