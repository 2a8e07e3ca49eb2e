/*
 * A single public, writable static retry limit, starting at 11.
 */
package com.ixbenix.util;

public final class UtilConfig
{
    public static int retryLimit = 11;
}
