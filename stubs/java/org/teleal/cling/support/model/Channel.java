/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: the channel
 * argument of the rendering-control actions.
 */
package org.teleal.cling.support.model;

/**
 * Cling's Channel also lists the speaker channels, such as LF and RF.
 */
public enum Channel {
    Master,
    Single
}
