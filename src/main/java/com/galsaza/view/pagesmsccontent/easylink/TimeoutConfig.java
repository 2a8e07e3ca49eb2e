/*
 * Holds two timeouts in milliseconds, 30,000 and 40,000, as public static fields that any code can
 * read or change at run time.
 */
package com.galsaza.view.pagesmsccontent.easylink;

public final class TimeoutConfig {
    public static long shortTimeoutMillis = 30 * 1000;
    public static long longTimeoutMillis = 40 * 1000;
}
