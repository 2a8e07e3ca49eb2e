/*
 * Enable state of an alarm; a() gives the "1" or "0" written into the Enable element.
 */
package org.teleal.cling.support.d.a.a;

public enum b {
    Enable("1"),
    Disable("0");

    private String c;

    b(String value) {
        this.c = value;
    }

    public final String a() {
        return c;
    }

}
