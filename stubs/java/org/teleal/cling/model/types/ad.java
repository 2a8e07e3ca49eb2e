/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves:
 * UnsignedIntegerFourBytes under the obfuscated name part of the code uses.
 */
package org.teleal.cling.model.types;

public class ad extends UnsignedIntegerFourBytes {

    public ad(long value) {
        super(value);
    }
}
