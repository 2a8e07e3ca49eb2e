/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: the UPnP ui2 type
 * (UnsignedIntegerTwoBytes) under the obfuscated name the code uses.
 */
package org.teleal.cling.model.types;

public class ah {
    private final long value;

    public ah(long value) {
        if (value < 0 || value > 0xFFFFL) {
            throw new NumberFormatException("Value out of range for ui2: " + value);
        }
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
