/*
 * Stand-in for the queue-context model of the Cling fork (org.teleal.cling.support), which no
 * Maven registry serves, under the obfuscated name the code uses: a queue read from a speaker,
 * its name and its entries in order.
 */
package org.teleal.cling.support.c.a.b.e;

import java.util.ArrayList;
import java.util.List;

public class e {
    /** The queue's name (ListName). */
    public String a = "";
    /** Its entries; each one a c. */
    public List<a_2> b = new ArrayList<a_2>();
}
