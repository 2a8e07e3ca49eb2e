/*
 * Stand-in for the Cling fork's play-queue constants (org.teleal.cling.support), which no Maven
 * registry serves.
 */
package org.teleal.cling.support.vendor.playqueue.item;

public interface ListInfoConstants {
    /** The source index of a queue that names none. */
    int defaultSource = 0;
}
