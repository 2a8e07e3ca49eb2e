/*
 * Stand-in for the Cling fork's DLNA config holder (org.teleal.cling.support), which no Maven
 * registry serves: the app puts its DLNA configuration here before it starts UPnP, so that the
 * fork's code can reach it without knowing the app.
 */
package org.teleal.cling.support.c.a.f;

public abstract class c {

    /** The configuration the app has set; null until then. */
    public static c a;
}
