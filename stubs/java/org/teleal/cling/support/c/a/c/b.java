/*
 * Stand-in for the Cling fork's preset model (org.teleal.cling.support), which no Maven registry
 * serves: one preset key of the speaker, as GetKeyMapping lists it.
 */
package org.teleal.cling.support.c.a.c;

public class b {
    /** Name. */
    public String a = "";
    /** Url. */
    public String b;
    /** PicUrl. */
    public String c;
    /** Metadata. */
    public String d;
    /** Source. */
    public String e;
    /** Whether the key holds a url. */
    public boolean f;
}
