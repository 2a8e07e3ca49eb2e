/*
 * Holds one mutable global flag, which is false until some code sets it.
 */
package com.galsaza.action.iheart2;

public final class RadioCache {
    public static boolean enabled = false;
}
